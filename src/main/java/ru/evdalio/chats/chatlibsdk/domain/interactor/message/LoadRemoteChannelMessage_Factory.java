/*
 * Produces LoadRemoteChannelMessage objects for injection, each created with a MessageRepo fetched
 * from the provider stored by the constructor.
 */
package ru.evdalio.chats.chatlibsdk.domain.interactor.message;

import javax.inject.Provider;

import ru.evdalio.chats.chatlibsdk.data.repository.message.MessageRepo;

import dagger.internal.Factory;

public final class LoadRemoteChannelMessage_Factory implements Factory {
  private final Provider messageRepoProvider;

  public LoadRemoteChannelMessage_Factory(Provider messageRepoProvider) {
    this.messageRepoProvider = messageRepoProvider;
  }

  /**
   * Resolves the repository at call time and returns a new use case each time rather than a shared
   * one.
   */
  @Override
  public LoadRemoteChannelMessage get() {
    return newInstance((MessageRepo) messageRepoProvider.get());
  }

  public static LoadRemoteChannelMessage_Factory create(
      Provider messageRepoProvider) {
    return new LoadRemoteChannelMessage_Factory(messageRepoProvider);
  }

  public static LoadRemoteChannelMessage newInstance(MessageRepo messageRepo) {
    return new LoadRemoteChannelMessage(messageRepo);
  }
}
