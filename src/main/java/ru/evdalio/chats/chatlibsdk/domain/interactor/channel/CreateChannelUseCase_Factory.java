package ru.evdalio.chats.chatlibsdk.domain.interactor.channel;

import J8.a_2;

import ru.evdalio.chats.chatlibsdk.data.repository.channel.ChannelRepo;

import s8.b_2;

public final class CreateChannelUseCase_Factory implements b_2 {
  private final a_2 channelRepoProvider;

  public CreateChannelUseCase_Factory(a_2 channelRepoProvider) {
    this.channelRepoProvider = channelRepoProvider;
  }

  @Override
  public CreateChannelUseCase get() {
    return newInstance((ChannelRepo) channelRepoProvider.get());
  }

  /**
   * This does the same as the public constructor. Neither calls the provider; that first happens
   * in get().
   */
  public static CreateChannelUseCase_Factory create(a_2 channelRepoProvider) {
    return new CreateChannelUseCase_Factory(channelRepoProvider);
  }

  public static CreateChannelUseCase newInstance(ChannelRepo channelRepo) {
    return new CreateChannelUseCase(channelRepo);
  }
}
