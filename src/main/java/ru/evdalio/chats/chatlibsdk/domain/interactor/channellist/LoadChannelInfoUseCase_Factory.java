package ru.evdalio.chats.chatlibsdk.domain.interactor.channellist;

import J8.a_2;

import ru.evdalio.chats.chatlibsdk.data.repository.channellist.ChannelListRepo;

import s8.b_2;

public final class LoadChannelInfoUseCase_Factory implements b_2 {
  private final a_2 channelListRepoProvider;

  public LoadChannelInfoUseCase_Factory(a_2 channelListRepoProvider) {
    this.channelListRepoProvider = channelListRepoProvider;
  }

  @Override
  public LoadChannelInfoUseCase get() {
    // The ChannelListRepo is fetched on every call and only the provider is held, so each use case
    // gets the repo the provider returns at that moment.
    return newInstance((ChannelListRepo) channelListRepoProvider.get());
  }

  public static LoadChannelInfoUseCase_Factory create(
      a_2 channelListRepoProvider) {
    return new LoadChannelInfoUseCase_Factory(channelListRepoProvider);
  }

  public static LoadChannelInfoUseCase newInstance(ChannelListRepo channelListRepo) {
    return new LoadChannelInfoUseCase(channelListRepo);
  }
}
