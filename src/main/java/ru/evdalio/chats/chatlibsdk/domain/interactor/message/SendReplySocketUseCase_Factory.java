package ru.evdalio.chats.chatlibsdk.domain.interactor.message;

import J8.a_2;

import ru.evdalio.chats.chatlibsdk.data.repository.message.MessageRepo;

import s8.b_2;

public final class SendReplySocketUseCase_Factory implements b_2 {
  private final a_2 messageRepoProvider;

  public SendReplySocketUseCase_Factory(a_2 messageRepoProvider) {
    this.messageRepoProvider = messageRepoProvider;
  }

  @Override
  public SendReplySocketUseCase get() {
    // Takes a MessageRepo, not the ReplyRepo used by SendReplyRestUseCase. Each call builds a new
    // instance from the source.
    return newInstance((MessageRepo) messageRepoProvider.get());
  }

  public static SendReplySocketUseCase_Factory create(a_2 messageRepoProvider) {
    return new SendReplySocketUseCase_Factory(messageRepoProvider);
  }

  public static SendReplySocketUseCase newInstance(MessageRepo messageRepo) {
    return new SendReplySocketUseCase(messageRepo);
  }
}
