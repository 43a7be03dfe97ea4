package ru.evdalio.chats.chatlibsdk.domain.interactor.message;

import J8.a_2;

import ru.evdalio.chats.chatlibsdk.data.repository.message.MessageRepo;

import s8.b_2;

public final class LoadCachedChannelMessage_Factory implements b_2 {
  private final a_2 messageRepoProvider;

  public LoadCachedChannelMessage_Factory(a_2 messageRepoProvider) {
    this.messageRepoProvider = messageRepoProvider;
  }

  @Override
  public LoadCachedChannelMessage get() {
    // Each call returns a new LoadCachedChannelMessage built from the MessageRepo the source
    // returns at that moment.
    return newInstance((MessageRepo) messageRepoProvider.get());
  }

  public static LoadCachedChannelMessage_Factory create(a_2 messageRepoProvider) {
    return new LoadCachedChannelMessage_Factory(messageRepoProvider);
  }

  public static LoadCachedChannelMessage newInstance(MessageRepo messageRepo) {
    return new LoadCachedChannelMessage(messageRepo);
  }
}
