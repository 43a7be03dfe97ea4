package ru.evdalio.chats.chatlibsdk.domain.interactor.message;

import J8.a_2;

import ru.evdalio.chats.chatlibsdk.data.repository.message.MessageRepo;

import s8.b_2;

public final class DeleteMessageUseCase_Factory implements b_2 {
  private final a_2 messageRepoProvider;

  public DeleteMessageUseCase_Factory(a_2 messageRepoProvider) {
    this.messageRepoProvider = messageRepoProvider;
  }

  @Override
  public DeleteMessageUseCase get() {
    // The source is read per call. A failing or wrong-typed source shows up here, not when the
    // factory is created.
    return newInstance((MessageRepo) messageRepoProvider.get());
  }

  /**
   * Only stores the source without checking it.
   */
  public static DeleteMessageUseCase_Factory create(a_2 messageRepoProvider) {
    return new DeleteMessageUseCase_Factory(messageRepoProvider);
  }

  public static DeleteMessageUseCase newInstance(MessageRepo messageRepo) {
    return new DeleteMessageUseCase(messageRepo);
  }
}
