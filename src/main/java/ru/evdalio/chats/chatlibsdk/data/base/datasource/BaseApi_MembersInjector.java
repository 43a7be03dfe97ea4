/*
 * Sets BaseApi.socketClient from a provider. injectMembers asks the provider for a value on every
 * call, and the static injectSocketClient lets subclass factories and injectors reuse the same
 * field assignment.
 */
package ru.evdalio.chats.chatlibsdk.data.base.datasource;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class BaseApi_MembersInjector implements MembersInjector<BaseApi> {
  private final Provider<SocketClient> socketClientProvider;

  public BaseApi_MembersInjector(Provider<SocketClient> socketClientProvider) {
    this.socketClientProvider = socketClientProvider;
  }

  public static MembersInjector<BaseApi> create(Provider<SocketClient> socketClientProvider) {
    return new BaseApi_MembersInjector(socketClientProvider);
  }

  @Override
  public void injectMembers(BaseApi instance) {
    injectSocketClient(instance, socketClientProvider.get());
  }

  public static void injectSocketClient(BaseApi instance, SocketClient socketClient) {
    instance.socketClient = socketClient;
  }
}
