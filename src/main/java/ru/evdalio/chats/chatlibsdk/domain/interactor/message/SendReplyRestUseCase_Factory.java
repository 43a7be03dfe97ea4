/*
 * Creates SendReplyRestUseCase objects for injection, each bound to a ReplyRepo obtained from the
 * stored provider. The sibling message factories pass a MessageRepo instead.
 */
package ru.evdalio.chats.chatlibsdk.domain.interactor.message;

import javax.inject.Provider;

import ru.evdalio.chats.chatlibsdk.data.repository.reply.ReplyRepo;

import dagger.internal.Factory;

public final class SendReplyRestUseCase_Factory implements Factory {
  private final Provider replyRepoProvider;

  public SendReplyRestUseCase_Factory(Provider replyRepoProvider) {
    this.replyRepoProvider = replyRepoProvider;
  }

  /**
   * Casts the provider result to ReplyRepo and returns a newly built use case.
   */
  @Override
  public SendReplyRestUseCase get() {
    return newInstance((ReplyRepo) replyRepoProvider.get());
  }

  public static SendReplyRestUseCase_Factory create(Provider replyRepoProvider) {
    return new SendReplyRestUseCase_Factory(replyRepoProvider);
  }

  public static SendReplyRestUseCase newInstance(ReplyRepo replyRepo) {
    return new SendReplyRestUseCase(replyRepo);
  }
}
