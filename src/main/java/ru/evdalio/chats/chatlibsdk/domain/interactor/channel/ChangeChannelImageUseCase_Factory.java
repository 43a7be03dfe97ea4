/*
 * Supplies ChangeChannelImageUseCase objects from a ChannelRepo provider. create and the
 * constructor only store the provider, so no repository is fetched until get runs.
 */
package ru.evdalio.chats.chatlibsdk.domain.interactor.channel;

import javax.inject.Provider;

import ru.evdalio.chats.chatlibsdk.data.repository.channel.ChannelRepo;

import dagger.internal.Factory;

public final class ChangeChannelImageUseCase_Factory implements Factory {
  private final Provider channelRepoProvider;

  public ChangeChannelImageUseCase_Factory(Provider channelRepoProvider) {
    this.channelRepoProvider = channelRepoProvider;
  }

  @Override
  public ChangeChannelImageUseCase get() {
    return newInstance((ChannelRepo) channelRepoProvider.get());
  }

  public static ChangeChannelImageUseCase_Factory create(
      Provider channelRepoProvider) {
    return new ChangeChannelImageUseCase_Factory(channelRepoProvider);
  }

  /**
   * Callers that already hold a ChannelRepo can call this directly and bypass the provider. get
   * also builds through it.
   */
  public static ChangeChannelImageUseCase newInstance(ChannelRepo channelRepo) {
    return new ChangeChannelImageUseCase(channelRepo);
  }
}
