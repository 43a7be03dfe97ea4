package ru.evdalio.chats.chatlibsdk.domain.interactor.channel;

import J8.a_2;

import ru.evdalio.chats.chatlibsdk.data.repository.channel.ChannelRepo;

import s8.b_2;

public final class ChangeChannelTitleUseCase_Factory implements b_2 {
  private final a_2 channelRepoProvider;

  public ChangeChannelTitleUseCase_Factory(a_2 channelRepoProvider) {
    this.channelRepoProvider = channelRepoProvider;
  }

  @Override
  public ChangeChannelTitleUseCase get() {
    // If the provider returns anything but a ChannelRepo, the failure shows up here as
    // ClassCastException, not when the factory is created.
    return newInstance((ChannelRepo) channelRepoProvider.get());
  }

  public static ChangeChannelTitleUseCase_Factory create(
      a_2 channelRepoProvider) {
    return new ChangeChannelTitleUseCase_Factory(channelRepoProvider);
  }

  public static ChangeChannelTitleUseCase newInstance(ChannelRepo channelRepo) {
    return new ChangeChannelTitleUseCase(channelRepo);
  }
}
