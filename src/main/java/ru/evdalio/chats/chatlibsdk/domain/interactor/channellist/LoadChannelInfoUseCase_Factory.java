/*
 * Builds LoadChannelInfoUseCase objects around a ChannelListRepo provider. The provider is kept in
 * a final field and read each time get runs, and the repository is then passed to newInstance.
 */
package ru.evdalio.chats.chatlibsdk.domain.interactor.channellist;

import javax.inject.Provider;

import ru.evdalio.chats.chatlibsdk.data.repository.channellist.ChannelListRepo;

import dagger.internal.Factory;

public final class LoadChannelInfoUseCase_Factory implements Factory {
  private final Provider channelListRepoProvider;

  public LoadChannelInfoUseCase_Factory(Provider channelListRepoProvider) {
    this.channelListRepoProvider = channelListRepoProvider;
  }

  @Override
  public LoadChannelInfoUseCase get() {
    // The raw provider's Object result is cast to ChannelListRepo, so a mismatched binding fails
    // here with ClassCastException.
    return newInstance((ChannelListRepo) channelListRepoProvider.get());
  }

  public static LoadChannelInfoUseCase_Factory create(
      Provider channelListRepoProvider) {
    return new LoadChannelInfoUseCase_Factory(channelListRepoProvider);
  }

  public static LoadChannelInfoUseCase newInstance(ChannelListRepo channelListRepo) {
    return new LoadChannelInfoUseCase(channelListRepo);
  }
}
