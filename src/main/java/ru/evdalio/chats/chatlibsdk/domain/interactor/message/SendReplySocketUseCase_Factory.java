/*
 * Produces SendReplySocketUseCase instances for the injection graph, constructing each with a
 * MessageRepo taken from the provider captured at construction time.
 */
package ru.evdalio.chats.chatlibsdk.domain.interactor.message;

import javax.inject.Provider;

import ru.evdalio.chats.chatlibsdk.data.repository.message.MessageRepo;

import dagger.internal.Factory;

public final class SendReplySocketUseCase_Factory implements Factory {
  /**
   * Queried once per get call; its scoping decides whether repositories are shared between use
   * cases.
   */
  private final Provider messageRepoProvider;

  public SendReplySocketUseCase_Factory(Provider messageRepoProvider) {
    this.messageRepoProvider = messageRepoProvider;
  }

  @Override
  public SendReplySocketUseCase get() {
    return newInstance((MessageRepo) messageRepoProvider.get());
  }

  public static SendReplySocketUseCase_Factory create(Provider messageRepoProvider) {
    return new SendReplySocketUseCase_Factory(messageRepoProvider);
  }

  /**
   * Direct constructor call without a provider.
   */
  public static SendReplySocketUseCase newInstance(MessageRepo messageRepo) {
    return new SendReplySocketUseCase(messageRepo);
  }
}
