/*
 * Creates PinChannelUseCase objects from a ChannelRepo provider. create and the constructor are
 * equivalent ways to wrap the provider, and get does the actual building.
 */
package ru.evdalio.chats.chatlibsdk.domain.interactor.channel;

import javax.inject.Provider;

import ru.evdalio.chats.chatlibsdk.data.repository.channel.ChannelRepo;

import dagger.internal.Factory;

public final class PinChannelUseCase_Factory implements Factory {
  private final Provider channelRepoProvider;

  public PinChannelUseCase_Factory(Provider channelRepoProvider) {
    this.channelRepoProvider = channelRepoProvider;
  }

  @Override
  public PinChannelUseCase get() {
    // The provider is consulted on every call, giving a new use case each time.
    return newInstance((ChannelRepo) channelRepoProvider.get());
  }

  public static PinChannelUseCase_Factory create(Provider channelRepoProvider) {
    return new PinChannelUseCase_Factory(channelRepoProvider);
  }

  public static PinChannelUseCase newInstance(ChannelRepo channelRepo) {
    return new PinChannelUseCase(channelRepo);
  }
}
