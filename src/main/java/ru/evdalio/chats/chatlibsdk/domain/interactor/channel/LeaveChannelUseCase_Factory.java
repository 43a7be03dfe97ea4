package ru.evdalio.chats.chatlibsdk.domain.interactor.channel;

import J8.a_2;

import ru.evdalio.chats.chatlibsdk.data.repository.channel.ChannelRepo;

import s8.b_2;

public final class LeaveChannelUseCase_Factory implements b_2 {
  private final a_2 channelRepoProvider;

  public LeaveChannelUseCase_Factory(a_2 channelRepoProvider) {
    this.channelRepoProvider = channelRepoProvider;
  }

  @Override
  public LeaveChannelUseCase get() {
    return newInstance((ChannelRepo) channelRepoProvider.get());
  }

  /**
   * Creating the factory has no side effects; the repository is first requested when get() runs.
   */
  public static LeaveChannelUseCase_Factory create(a_2 channelRepoProvider) {
    return new LeaveChannelUseCase_Factory(channelRepoProvider);
  }

  public static LeaveChannelUseCase newInstance(ChannelRepo channelRepo) {
    return new LeaveChannelUseCase(channelRepo);
  }
}
