/*
 * Produces SubscribeOnChatEvents objects for the injection graph, wiring each one to a
 * ChannelListRepo obtained from the provider captured at construction.
 */
package ru.evdalio.chats.chatlibsdk.domain.interactor.events;

import javax.inject.Provider;

import ru.evdalio.chats.chatlibsdk.data.repository.channellist.ChannelListRepo;

import dagger.internal.Factory;

public final class SubscribeOnChatEvents_Factory implements Factory {
  /**
   * Source of the ChannelListRepo, queried again on every get call.
   */
  private final Provider channelListRepoProvider;

  public SubscribeOnChatEvents_Factory(Provider channelListRepoProvider) {
    this.channelListRepoProvider = channelListRepoProvider;
  }

  @Override
  public SubscribeOnChatEvents get() {
    return newInstance((ChannelListRepo) channelListRepoProvider.get());
  }

  /**
   * Static entry point that wraps a provider without resolving it yet.
   */
  public static SubscribeOnChatEvents_Factory create(
      Provider channelListRepoProvider) {
    return new SubscribeOnChatEvents_Factory(channelListRepoProvider);
  }

  public static SubscribeOnChatEvents newInstance(ChannelListRepo channelListRepo) {
    return new SubscribeOnChatEvents(channelListRepo);
  }
}
