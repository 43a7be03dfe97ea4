/*
 * Builds GetDirectChannelIdUseCase objects. A ChannelRepo provider is stored at construction, and
 * get resolves it and forwards the repository to newInstance.
 */
package ru.evdalio.chats.chatlibsdk.domain.interactor.channel;

import javax.inject.Provider;

import ru.evdalio.chats.chatlibsdk.data.repository.channel.ChannelRepo;

import dagger.internal.Factory;

public final class GetDirectChannelIdUseCase_Factory implements Factory {
  private final Provider channelRepoProvider;

  public GetDirectChannelIdUseCase_Factory(Provider channelRepoProvider) {
    this.channelRepoProvider = channelRepoProvider;
  }

  @Override
  public GetDirectChannelIdUseCase get() {
    // A null from the provider is passed to the constructor unchanged, because nothing here checks
    // it.
    return newInstance((ChannelRepo) channelRepoProvider.get());
  }

  public static GetDirectChannelIdUseCase_Factory create(
      Provider channelRepoProvider) {
    return new GetDirectChannelIdUseCase_Factory(channelRepoProvider);
  }

  public static GetDirectChannelIdUseCase newInstance(ChannelRepo channelRepo) {
    return new GetDirectChannelIdUseCase(channelRepo);
  }
}
