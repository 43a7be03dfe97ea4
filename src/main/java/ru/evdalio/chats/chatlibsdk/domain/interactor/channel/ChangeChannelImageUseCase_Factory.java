package ru.evdalio.chats.chatlibsdk.domain.interactor.channel;

import J8.a_2;

import ru.evdalio.chats.chatlibsdk.data.repository.channel.ChannelRepo;

import s8.b_2;

public final class ChangeChannelImageUseCase_Factory implements b_2 {
  private final a_2 channelRepoProvider;

  public ChangeChannelImageUseCase_Factory(a_2 channelRepoProvider) {
    this.channelRepoProvider = channelRepoProvider;
  }

  @Override
  public ChangeChannelImageUseCase get() {
    return newInstance((ChannelRepo) channelRepoProvider.get());
  }

  public static ChangeChannelImageUseCase_Factory create(
      a_2 channelRepoProvider) {
    return new ChangeChannelImageUseCase_Factory(channelRepoProvider);
  }

  /**
   * get() routes through this method, so a change to the ChangeChannelImageUseCase constructor
   * arguments is made here only.
   */
  public static ChangeChannelImageUseCase newInstance(ChannelRepo channelRepo) {
    return new ChangeChannelImageUseCase(channelRepo);
  }
}
