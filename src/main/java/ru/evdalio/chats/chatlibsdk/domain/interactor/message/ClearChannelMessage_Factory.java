/*
 * Builds ClearChannelMessage instances for dependency injection by taking a MessageRepo from its
 * provider and passing it to the constructor through newInstance.
 */
package ru.evdalio.chats.chatlibsdk.domain.interactor.message;

import javax.inject.Provider;

import ru.evdalio.chats.chatlibsdk.data.repository.message.MessageRepo;

import dagger.internal.Factory;

public final class ClearChannelMessage_Factory implements Factory {
  private final Provider messageRepoProvider;

  public ClearChannelMessage_Factory(Provider messageRepoProvider) {
    this.messageRepoProvider = messageRepoProvider;
  }

  /**
   * Returns a new instance per call; the provider is consulted each time and its result is cast to
   * MessageRepo.
   */
  @Override
  public ClearChannelMessage get() {
    return newInstance((MessageRepo) messageRepoProvider.get());
  }

  public static ClearChannelMessage_Factory create(Provider messageRepoProvider) {
    return new ClearChannelMessage_Factory(messageRepoProvider);
  }

  public static ClearChannelMessage newInstance(MessageRepo messageRepo) {
    return new ClearChannelMessage(messageRepo);
  }
}
