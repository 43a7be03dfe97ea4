package ru.evdalio.chats.chatlibsdk.domain.interactor.channellist;

import J8.a_2;

import ru.evdalio.chats.chatlibsdk.data.repository.channellist.ChannelListRepo;

import s8.b_2;

public final class LoadChannelListUseCase_Factory implements b_2 {
  private final a_2 channelListRepoProvider;

  public LoadChannelListUseCase_Factory(a_2 channelListRepoProvider) {
    this.channelListRepoProvider = channelListRepoProvider;
  }

  @Override
  public LoadChannelListUseCase get() {
    return newInstance((ChannelListRepo) channelListRepoProvider.get());
  }

  public static LoadChannelListUseCase_Factory create(
      a_2 channelListRepoProvider) {
    return new LoadChannelListUseCase_Factory(channelListRepoProvider);
  }

  /**
   * Callers that already hold a ChannelListRepo can build here without a provider; get() also ends
   * in this method after its cast.
   */
  public static LoadChannelListUseCase newInstance(ChannelListRepo channelListRepo) {
    return new LoadChannelListUseCase(channelListRepo);
  }
}
