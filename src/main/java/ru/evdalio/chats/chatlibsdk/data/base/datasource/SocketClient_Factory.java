/*
 * Creates SocketClient objects for Dagger. get() pulls a ChatBridgeRepo from its provider on every
 * call and hands it to the constructor through newInstance. Callers that already hold a repo can
 * use newInstance directly.
 */
package ru.evdalio.chats.chatlibsdk.data.base.datasource;

import javax.inject.Provider;

import ru.evdalio.chats.chatlibsdk.data.repository.user.ChatBridgeRepo;

import dagger.internal.Factory;

public final class SocketClient_Factory implements Factory<SocketClient> {
  private final Provider<ChatBridgeRepo> chatBridgeRepoProvider;

  public SocketClient_Factory(Provider<ChatBridgeRepo> chatBridgeRepoProvider) {
    this.chatBridgeRepoProvider = chatBridgeRepoProvider;
  }

  @Override
  public SocketClient get() {
    return newInstance(chatBridgeRepoProvider.get());
  }

  public static SocketClient_Factory create(Provider<ChatBridgeRepo> chatBridgeRepoProvider) {
    return new SocketClient_Factory(chatBridgeRepoProvider);
  }

  public static SocketClient newInstance(ChatBridgeRepo chatBridgeRepo) {
    return new SocketClient(chatBridgeRepo);
  }
}
