package ru.evdalio.chats.chatlibsdk.domain.interactor.channel;

import J8.a_2;

import ru.evdalio.chats.chatlibsdk.data.repository.channel.ChannelRepo;

import s8.b_2;

public final class GetDirectChannelIdUseCase_Factory implements b_2 {
  private final a_2 channelRepoProvider;

  public GetDirectChannelIdUseCase_Factory(a_2 channelRepoProvider) {
    this.channelRepoProvider = channelRepoProvider;
  }

  @Override
  public GetDirectChannelIdUseCase get() {
    // No instance is kept between calls, so two get() calls yield two distinct
    // GetDirectChannelIdUseCase objects.
    return newInstance((ChannelRepo) channelRepoProvider.get());
  }

  public static GetDirectChannelIdUseCase_Factory create(
      a_2 channelRepoProvider) {
    return new GetDirectChannelIdUseCase_Factory(channelRepoProvider);
  }

  public static GetDirectChannelIdUseCase newInstance(ChannelRepo channelRepo) {
    return new GetDirectChannelIdUseCase(channelRepo);
  }
}
