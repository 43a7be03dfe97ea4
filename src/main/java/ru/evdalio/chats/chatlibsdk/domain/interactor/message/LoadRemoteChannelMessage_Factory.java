package ru.evdalio.chats.chatlibsdk.domain.interactor.message;

import J8.a_2;

import ru.evdalio.chats.chatlibsdk.data.repository.message.MessageRepo;

import s8.b_2;

public final class LoadRemoteChannelMessage_Factory implements b_2 {
  private final a_2 messageRepoProvider;

  public LoadRemoteChannelMessage_Factory(a_2 messageRepoProvider) {
    this.messageRepoProvider = messageRepoProvider;
  }

  @Override
  public LoadRemoteChannelMessage get() {
    // Built the same way as LoadCachedChannelMessage: one MessageRepo lookup and one new instance
    // per get() call.
    return newInstance((MessageRepo) messageRepoProvider.get());
  }

  public static LoadRemoteChannelMessage_Factory create(
      a_2 messageRepoProvider) {
    return new LoadRemoteChannelMessage_Factory(messageRepoProvider);
  }

  public static LoadRemoteChannelMessage newInstance(MessageRepo messageRepo) {
    return new LoadRemoteChannelMessage(messageRepo);
  }
}
