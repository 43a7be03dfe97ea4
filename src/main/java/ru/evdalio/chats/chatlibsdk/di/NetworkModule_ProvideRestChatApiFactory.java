package ru.evdalio.chats.chatlibsdk.di;

import J8.a_2;

import Oa.X_2;

import mq.w_2;

import ru.evdalio.chats.chatlibsdk.data.base.datasource.attach.RestChatApi;

import s8.b_2;

/**
 * Same shape as the ChatApi factory but yields RestChatApi. Both take an X_2, and each get() asks
 * the module again.
 */
public final class NetworkModule_ProvideRestChatApiFactory implements b_2 {
  private final NetworkModule module;

  private final a_2 retrofitProvider;

  public NetworkModule_ProvideRestChatApiFactory(NetworkModule module,
      a_2 retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RestChatApi get() {
    return provideRestChatApi(module, (X_2) retrofitProvider.get());
  }

  public static NetworkModule_ProvideRestChatApiFactory create(NetworkModule module,
      a_2 retrofitProvider) {
    return new NetworkModule_ProvideRestChatApiFactory(module, retrofitProvider);
  }

  public static RestChatApi provideRestChatApi(NetworkModule instance, X_2 retrofit) {
    RestChatApi api = instance.provideRestChatApi(retrofit);
    w_2.v(api);
    return api;
  }
}
