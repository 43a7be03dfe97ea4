package ru.evdalio.chats.chatlibsdk.domain.interactor.events;

import J8.a_2;

import ru.evdalio.chats.chatlibsdk.data.repository.channellist.ChannelListRepo;

import s8.b_2;

public final class SubscribeOnChatEvents_Factory implements b_2 {
  private final a_2 channelListRepoProvider;

  public SubscribeOnChatEvents_Factory(a_2 channelListRepoProvider) {
    this.channelListRepoProvider = channelListRepoProvider;
  }

  @Override
  public SubscribeOnChatEvents get() {
    // The source must yield a ChannelListRepo, not a contact or message repo. Anything else fails
    // the cast when get() is called.
    return newInstance((ChannelListRepo) channelListRepoProvider.get());
  }

  public static SubscribeOnChatEvents_Factory create(
      a_2 channelListRepoProvider) {
    return new SubscribeOnChatEvents_Factory(channelListRepoProvider);
  }

  /**
   * Takes the repo directly and skips the source entirely.
   */
  public static SubscribeOnChatEvents newInstance(ChannelListRepo channelListRepo) {
    return new SubscribeOnChatEvents(channelListRepo);
  }
}
