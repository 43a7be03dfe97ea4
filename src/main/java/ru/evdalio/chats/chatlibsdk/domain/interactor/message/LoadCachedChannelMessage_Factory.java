/*
 * Supplies LoadCachedChannelMessage objects to the injection graph by resolving a MessageRepo from
 * its provider and constructing the use case through newInstance.
 */
package ru.evdalio.chats.chatlibsdk.domain.interactor.message;

import javax.inject.Provider;

import ru.evdalio.chats.chatlibsdk.data.repository.message.MessageRepo;

import dagger.internal.Factory;

public final class LoadCachedChannelMessage_Factory implements Factory {
  /**
   * Held for the factory's lifetime and read on each get call.
   */
  private final Provider messageRepoProvider;

  public LoadCachedChannelMessage_Factory(Provider messageRepoProvider) {
    this.messageRepoProvider = messageRepoProvider;
  }

  @Override
  public LoadCachedChannelMessage get() {
    return newInstance((MessageRepo) messageRepoProvider.get());
  }

  public static LoadCachedChannelMessage_Factory create(Provider messageRepoProvider) {
    return new LoadCachedChannelMessage_Factory(messageRepoProvider);
  }

  /**
   * Static construction path that needs no provider.
   */
  public static LoadCachedChannelMessage newInstance(MessageRepo messageRepo) {
    return new LoadCachedChannelMessage(messageRepo);
  }
}
