/*
 * Produces ChangeChannelNotificationTypeUseCase objects. The provider passed to create or the
 * constructor is kept unchanged, and each get call resolves a ChannelRepo from it and constructs
 * the use case through newInstance.
 */
package ru.evdalio.chats.chatlibsdk.domain.interactor.channel;

import javax.inject.Provider;

import ru.evdalio.chats.chatlibsdk.data.repository.channel.ChannelRepo;

import dagger.internal.Factory;

public final class ChangeChannelNotificationTypeUseCase_Factory implements Factory {
  private final Provider channelRepoProvider;

  public ChangeChannelNotificationTypeUseCase_Factory(Provider channelRepoProvider) {
    this.channelRepoProvider = channelRepoProvider;
  }

  @Override
  public ChangeChannelNotificationTypeUseCase get() {
    // The cast is unchecked at compile time because Provider is raw here, so a provider of another
    // type fails only when get runs.
    return newInstance((ChannelRepo) channelRepoProvider.get());
  }

  public static ChangeChannelNotificationTypeUseCase_Factory create(
      Provider channelRepoProvider) {
    return new ChangeChannelNotificationTypeUseCase_Factory(channelRepoProvider);
  }

  public static ChangeChannelNotificationTypeUseCase newInstance(ChannelRepo channelRepo) {
    return new ChangeChannelNotificationTypeUseCase(channelRepo);
  }
}
