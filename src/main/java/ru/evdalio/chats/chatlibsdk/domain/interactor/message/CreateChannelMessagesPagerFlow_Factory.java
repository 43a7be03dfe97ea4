package ru.evdalio.chats.chatlibsdk.domain.interactor.message;

import J8.a_2;

import ru.evdalio.chats.chatlibsdk.data.repository.message.MessageRepo;

import s8.b_2;

public final class CreateChannelMessagesPagerFlow_Factory implements b_2 {
  private final a_2 messageRepoProvider;

  public CreateChannelMessagesPagerFlow_Factory(a_2 messageRepoProvider) {
    this.messageRepoProvider = messageRepoProvider;
  }

  @Override
  public CreateChannelMessagesPagerFlow get() {
    // Every get() creates a separate pager-flow object around the repo the source returns at that
    // moment. This factory caches nothing.
    return newInstance((MessageRepo) messageRepoProvider.get());
  }

  public static CreateChannelMessagesPagerFlow_Factory create(
      a_2 messageRepoProvider) {
    return new CreateChannelMessagesPagerFlow_Factory(messageRepoProvider);
  }

  public static CreateChannelMessagesPagerFlow newInstance(MessageRepo messageRepo) {
    return new CreateChannelMessagesPagerFlow(messageRepo);
  }
}
