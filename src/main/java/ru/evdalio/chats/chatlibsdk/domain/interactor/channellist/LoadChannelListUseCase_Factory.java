/*
 * Supplies LoadChannelListUseCase objects: get resolves a ChannelListRepo from the stored provider
 * and hands it to newInstance, which calls the constructor.
 */
package ru.evdalio.chats.chatlibsdk.domain.interactor.channellist;

import javax.inject.Provider;

import ru.evdalio.chats.chatlibsdk.data.repository.channellist.ChannelListRepo;

import dagger.internal.Factory;

public final class LoadChannelListUseCase_Factory implements Factory {
  private final Provider channelListRepoProvider;

  public LoadChannelListUseCase_Factory(Provider channelListRepoProvider) {
    this.channelListRepoProvider = channelListRepoProvider;
  }

  @Override
  public LoadChannelListUseCase get() {
    return newInstance((ChannelListRepo) channelListRepoProvider.get());
  }

  /**
   * Only wraps the provider. The repository is requested later, on each get call, and this class
   * never caches it.
   */
  public static LoadChannelListUseCase_Factory create(
      Provider channelListRepoProvider) {
    return new LoadChannelListUseCase_Factory(channelListRepoProvider);
  }

  public static LoadChannelListUseCase newInstance(ChannelListRepo channelListRepo) {
    return new LoadChannelListUseCase(channelListRepo);
  }
}
