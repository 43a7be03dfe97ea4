package ru.evdalio.chats.chatlibsdk.domain.interactor.message;

import J8.a_2;

import ru.evdalio.chats.chatlibsdk.data.repository.message.MessageRepo;

import s8.b_2;

public final class SendRatingUseCase_Factory implements b_2 {
  private final a_2 messageRepoProvider;

  public SendRatingUseCase_Factory(a_2 messageRepoProvider) {
    this.messageRepoProvider = messageRepoProvider;
  }

  @Override
  public SendRatingUseCase get() {
    // One source lookup per call. The ClassCastException for a non-MessageRepo value is thrown
    // here, not in the constructor.
    return newInstance((MessageRepo) messageRepoProvider.get());
  }

  public static SendRatingUseCase_Factory create(a_2 messageRepoProvider) {
    return new SendRatingUseCase_Factory(messageRepoProvider);
  }

  public static SendRatingUseCase newInstance(MessageRepo messageRepo) {
    return new SendRatingUseCase(messageRepo);
  }
}
