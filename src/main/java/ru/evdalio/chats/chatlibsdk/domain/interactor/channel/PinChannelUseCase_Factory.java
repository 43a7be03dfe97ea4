package ru.evdalio.chats.chatlibsdk.domain.interactor.channel;

import J8.a_2;

import ru.evdalio.chats.chatlibsdk.data.repository.channel.ChannelRepo;

import s8.b_2;

public final class PinChannelUseCase_Factory implements b_2 {
  private final a_2 channelRepoProvider;

  public PinChannelUseCase_Factory(a_2 channelRepoProvider) {
    this.channelRepoProvider = channelRepoProvider;
  }

  @Override
  public PinChannelUseCase get() {
    return newInstance((ChannelRepo) channelRepoProvider.get());
  }

  public static PinChannelUseCase_Factory create(a_2 channelRepoProvider) {
    return new PinChannelUseCase_Factory(channelRepoProvider);
  }

  /**
   * Callers that already hold a ChannelRepo can build a PinChannelUseCase here without any
   * provider.
   */
  public static PinChannelUseCase newInstance(ChannelRepo channelRepo) {
    return new PinChannelUseCase(channelRepo);
  }
}
