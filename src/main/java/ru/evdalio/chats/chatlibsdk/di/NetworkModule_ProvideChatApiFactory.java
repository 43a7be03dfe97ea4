package ru.evdalio.chats.chatlibsdk.di;

import J8.a_2;

import Oa.X_2;

import mq.w_2;

import ru.evdalio.chats.chatlibsdk.data.base.datasource.attach.ChatApi;

import s8.b_2;

/**
 * Nothing is held between calls, so each get() fetches an X_2 from retrofitProvider and asks the
 * module for a fresh ChatApi.
 */
public final class NetworkModule_ProvideChatApiFactory implements b_2 {
  private final NetworkModule module;

  private final a_2 retrofitProvider;

  public NetworkModule_ProvideChatApiFactory(NetworkModule module,
      a_2 retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ChatApi get() {
    return provideChatApi(module, (X_2) retrofitProvider.get());
  }

  public static NetworkModule_ProvideChatApiFactory create(NetworkModule module,
      a_2 retrofitProvider) {
    return new NetworkModule_ProvideChatApiFactory(module, retrofitProvider);
  }

  /**
   * Static so a caller already holding an X_2 can skip the factory object. Every result goes
   * through w_2.v before it is returned.
   */
  public static ChatApi provideChatApi(NetworkModule instance, X_2 retrofit) {
    ChatApi api = instance.provideChatApi(retrofit);
    w_2.v(api);
    return api;
  }
}
