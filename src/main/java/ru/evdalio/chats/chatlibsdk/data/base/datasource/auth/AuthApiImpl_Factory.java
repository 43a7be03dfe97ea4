/*
 * Builds AuthApiImpl for Dagger in two steps: construction with a ChatBridgeRepo, then field
 * injection of the socket client that AuthApiImpl inherits from BaseApi. Both values come fresh
 * from their providers on every get() call.
 */
package ru.evdalio.chats.chatlibsdk.data.base.datasource.auth;

import javax.inject.Provider;

import ru.evdalio.chats.chatlibsdk.data.base.datasource.BaseApi_MembersInjector;
import ru.evdalio.chats.chatlibsdk.data.base.datasource.SocketClient;
import ru.evdalio.chats.chatlibsdk.data.repository.user.ChatBridgeRepo;

import dagger.internal.Factory;

public final class AuthApiImpl_Factory implements Factory<AuthApiImpl> {
  private final Provider<ChatBridgeRepo> chatBridgeRepoProvider;

  private final Provider<SocketClient> socketClientProvider;

  public AuthApiImpl_Factory(Provider<ChatBridgeRepo> chatBridgeRepoProvider,
      Provider<SocketClient> socketClientProvider) {
    this.chatBridgeRepoProvider = chatBridgeRepoProvider;
    this.socketClientProvider = socketClientProvider;
  }

  @Override
  public AuthApiImpl get() {
    AuthApiImpl instance = newInstance(chatBridgeRepoProvider.get());
    // Runs after construction and reuses BaseApi's static helper, so the inherited socketClient
    // field is set before the instance is returned. Code inside the AuthApiImpl constructor still
    // sees it unset.
    BaseApi_MembersInjector.injectSocketClient(instance, socketClientProvider.get());
    return instance;
  }

  public static AuthApiImpl_Factory create(
      Provider<ChatBridgeRepo> chatBridgeRepoProvider,
      Provider<SocketClient> socketClientProvider) {
    return new AuthApiImpl_Factory(chatBridgeRepoProvider, socketClientProvider);
  }

  public static AuthApiImpl newInstance(ChatBridgeRepo chatBridgeRepo) {
    return new AuthApiImpl(chatBridgeRepo);
  }
}
