/*
 * Creates ChangeChannelTitleUseCase objects, holding one ChannelRepo provider in a final field
 * that get reads on every call before delegating to newInstance.
 */
package ru.evdalio.chats.chatlibsdk.domain.interactor.channel;

import javax.inject.Provider;

import ru.evdalio.chats.chatlibsdk.data.repository.channel.ChannelRepo;

import dagger.internal.Factory;

public final class ChangeChannelTitleUseCase_Factory implements Factory {
  private final Provider channelRepoProvider;

  public ChangeChannelTitleUseCase_Factory(Provider channelRepoProvider) {
    this.channelRepoProvider = channelRepoProvider;
  }

  @Override
  public ChangeChannelTitleUseCase get() {
    // No result is cached, so two get calls return two distinct use case objects.
    return newInstance((ChannelRepo) channelRepoProvider.get());
  }

  public static ChangeChannelTitleUseCase_Factory create(
      Provider channelRepoProvider) {
    return new ChangeChannelTitleUseCase_Factory(channelRepoProvider);
  }

  public static ChangeChannelTitleUseCase newInstance(ChannelRepo channelRepo) {
    return new ChangeChannelTitleUseCase(channelRepo);
  }
}
