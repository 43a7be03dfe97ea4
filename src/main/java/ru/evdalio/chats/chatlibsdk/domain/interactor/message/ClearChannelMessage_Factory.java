package ru.evdalio.chats.chatlibsdk.domain.interactor.message;

import J8.a_2;

import ru.evdalio.chats.chatlibsdk.data.repository.message.MessageRepo;

import s8.b_2;

public final class ClearChannelMessage_Factory implements b_2 {
  private final a_2 messageRepoProvider;

  public ClearChannelMessage_Factory(a_2 messageRepoProvider) {
    this.messageRepoProvider = messageRepoProvider;
  }

  @Override
  public ClearChannelMessage get() {
    // The MessageRepo is fetched here on demand, not in the constructor, so it is read only when a
    // ClearChannelMessage is requested.
    return newInstance((MessageRepo) messageRepoProvider.get());
  }

  public static ClearChannelMessage_Factory create(a_2 messageRepoProvider) {
    return new ClearChannelMessage_Factory(messageRepoProvider);
  }

  public static ClearChannelMessage newInstance(MessageRepo messageRepo) {
    return new ClearChannelMessage(messageRepo);
  }
}
