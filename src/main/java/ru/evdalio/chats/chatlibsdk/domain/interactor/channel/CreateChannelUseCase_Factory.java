/*
 * Supplies CreateChannelUseCase objects by asking its ChannelRepo provider for a repository on
 * each get call and passing it to the constructor through newInstance.
 */
package ru.evdalio.chats.chatlibsdk.domain.interactor.channel;

import javax.inject.Provider;

import ru.evdalio.chats.chatlibsdk.data.repository.channel.ChannelRepo;

import dagger.internal.Factory;

public final class CreateChannelUseCase_Factory implements Factory {
  private final Provider channelRepoProvider;

  public CreateChannelUseCase_Factory(Provider channelRepoProvider) {
    this.channelRepoProvider = channelRepoProvider;
  }

  @Override
  public CreateChannelUseCase get() {
    return newInstance((ChannelRepo) channelRepoProvider.get());
  }

  /**
   * Static entry point that only wraps the provider; no repository is requested here.
   */
  public static CreateChannelUseCase_Factory create(Provider channelRepoProvider) {
    return new CreateChannelUseCase_Factory(channelRepoProvider);
  }

  public static CreateChannelUseCase newInstance(ChannelRepo channelRepo) {
    return new CreateChannelUseCase(channelRepo);
  }
}
