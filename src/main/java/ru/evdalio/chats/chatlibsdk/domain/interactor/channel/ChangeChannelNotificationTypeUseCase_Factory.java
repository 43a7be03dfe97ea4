package ru.evdalio.chats.chatlibsdk.domain.interactor.channel;

import J8.a_2;

import ru.evdalio.chats.chatlibsdk.data.repository.channel.ChannelRepo;

import s8.b_2;

public final class ChangeChannelNotificationTypeUseCase_Factory implements b_2 {
  private final a_2 channelRepoProvider;

  /**
   * The provider is stored unchecked, so a null one fails only later, with NullPointerException on
   * the first get() call.
   */
  public ChangeChannelNotificationTypeUseCase_Factory(a_2 channelRepoProvider) {
    this.channelRepoProvider = channelRepoProvider;
  }

  @Override
  public ChangeChannelNotificationTypeUseCase get() {
    // Nothing is cached between calls; every get() yields a fresh
    // ChangeChannelNotificationTypeUseCase.
    return newInstance((ChannelRepo) channelRepoProvider.get());
  }

  public static ChangeChannelNotificationTypeUseCase_Factory create(
      a_2 channelRepoProvider) {
    return new ChangeChannelNotificationTypeUseCase_Factory(channelRepoProvider);
  }

  public static ChangeChannelNotificationTypeUseCase newInstance(ChannelRepo channelRepo) {
    return new ChangeChannelNotificationTypeUseCase(channelRepo);
  }
}
