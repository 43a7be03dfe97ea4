/*
 * Injects fields into an existing AuthApiImpl. Its only injectable field is the socketClient
 * inherited from BaseApi, so it delegates to BaseApi's helper with a value freshly taken from the
 * provider on each injectMembers call.
 */
package ru.evdalio.chats.chatlibsdk.data.base.datasource.auth;

import javax.inject.Provider;

import dagger.MembersInjector;

import ru.evdalio.chats.chatlibsdk.data.base.datasource.BaseApi_MembersInjector;
import ru.evdalio.chats.chatlibsdk.data.base.datasource.SocketClient;

public final class AuthApiImpl_MembersInjector implements MembersInjector<AuthApiImpl> {
  private final Provider<SocketClient> socketClientProvider;

  public AuthApiImpl_MembersInjector(Provider<SocketClient> socketClientProvider) {
    this.socketClientProvider = socketClientProvider;
  }

  public static MembersInjector<AuthApiImpl> create(Provider<SocketClient> socketClientProvider) {
    return new AuthApiImpl_MembersInjector(socketClientProvider);
  }

  @Override
  public void injectMembers(AuthApiImpl instance) {
    BaseApi_MembersInjector.injectSocketClient(instance, socketClientProvider.get());
  }
}
