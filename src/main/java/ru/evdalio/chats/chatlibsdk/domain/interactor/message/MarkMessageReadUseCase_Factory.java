package ru.evdalio.chats.chatlibsdk.domain.interactor.message;

import J8.a_2;

import ru.evdalio.chats.chatlibsdk.data.repository.message.MessageRepo;

import s8.b_2;

public final class MarkMessageReadUseCase_Factory implements b_2 {
  private final a_2 messageRepoProvider;

  public MarkMessageReadUseCase_Factory(a_2 messageRepoProvider) {
    this.messageRepoProvider = messageRepoProvider;
  }

  @Override
  public MarkMessageReadUseCase get() {
    // No state is kept between calls. Two get() calls give two MarkMessageReadUseCase objects that
    // may share one repo.
    return newInstance((MessageRepo) messageRepoProvider.get());
  }

  public static MarkMessageReadUseCase_Factory create(a_2 messageRepoProvider) {
    return new MarkMessageReadUseCase_Factory(messageRepoProvider);
  }

  public static MarkMessageReadUseCase newInstance(MessageRepo messageRepo) {
    return new MarkMessageReadUseCase(messageRepo);
  }
}
