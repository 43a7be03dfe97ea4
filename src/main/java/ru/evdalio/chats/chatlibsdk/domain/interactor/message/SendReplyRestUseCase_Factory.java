package ru.evdalio.chats.chatlibsdk.domain.interactor.message;

import J8.a_2;

import ru.evdalio.chats.chatlibsdk.data.repository.reply.ReplyRepo;

import s8.b_2;

public final class SendReplyRestUseCase_Factory implements b_2 {
  private final a_2 replyRepoProvider;

  public SendReplyRestUseCase_Factory(a_2 replyRepoProvider) {
    this.replyRepoProvider = replyRepoProvider;
  }

  @Override
  public SendReplyRestUseCase get() {
    // Uses a ReplyRepo, unlike SendReplySocketUseCase, which takes a MessageRepo. Swapping the two
    // sources fails this cast.
    return newInstance((ReplyRepo) replyRepoProvider.get());
  }

  public static SendReplyRestUseCase_Factory create(a_2 replyRepoProvider) {
    return new SendReplyRestUseCase_Factory(replyRepoProvider);
  }

  public static SendReplyRestUseCase newInstance(ReplyRepo replyRepo) {
    return new SendReplyRestUseCase(replyRepo);
  }
}
