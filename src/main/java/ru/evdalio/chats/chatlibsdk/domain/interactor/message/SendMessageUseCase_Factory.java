package ru.evdalio.chats.chatlibsdk.domain.interactor.message;

import J8.a_2;

import ru.evdalio.chats.chatlibsdk.data.repository.message.MessageRepo;

import s8.b_2;

public final class SendMessageUseCase_Factory implements b_2 {
  private final a_2 messageRepoProvider;

  public SendMessageUseCase_Factory(a_2 messageRepoProvider) {
    this.messageRepoProvider = messageRepoProvider;
  }

  @Override
  public SendMessageUseCase get() {
    // The repo is read from the source at call time, so a later change in what the source returns
    // is picked up.
    return newInstance((MessageRepo) messageRepoProvider.get());
  }

  public static SendMessageUseCase_Factory create(a_2 messageRepoProvider) {
    return new SendMessageUseCase_Factory(messageRepoProvider);
  }

  public static SendMessageUseCase newInstance(MessageRepo messageRepo) {
    return new SendMessageUseCase(messageRepo);
  }
}
