/*
 * Supplies LeaveChannelUseCase objects, resolving a ChannelRepo from the stored provider whenever
 * get is called and building the use case with it.
 */
package ru.evdalio.chats.chatlibsdk.domain.interactor.channel;

import javax.inject.Provider;

import ru.evdalio.chats.chatlibsdk.data.repository.channel.ChannelRepo;

import dagger.internal.Factory;

public final class LeaveChannelUseCase_Factory implements Factory {
  private final Provider channelRepoProvider;

  public LeaveChannelUseCase_Factory(Provider channelRepoProvider) {
    this.channelRepoProvider = channelRepoProvider;
  }

  @Override
  public LeaveChannelUseCase get() {
    return newInstance((ChannelRepo) channelRepoProvider.get());
  }

  public static LeaveChannelUseCase_Factory create(Provider channelRepoProvider) {
    return new LeaveChannelUseCase_Factory(channelRepoProvider);
  }

  /**
   * get and any caller holding a ChannelRepo both construct through this method, so changes to
   * construction belong here.
   */
  public static LeaveChannelUseCase newInstance(ChannelRepo channelRepo) {
    return new LeaveChannelUseCase(channelRepo);
  }
}
