package ru.evdalio.chats.chatlibsdk.di;

import javax.inject.Provider;

import retrofit2.Retrofit;

import dagger.internal.Preconditions;

import ru.evdalio.chats.chatlibsdk.data.base.datasource.attach.ChatApi;

import dagger.internal.Factory;

/**
 * Nothing is held between calls, so each get() fetches an Retrofit from retrofitProvider and asks the
 * module for a fresh ChatApi.
 */
public final class NetworkModule_ProvideChatApiFactory implements Factory {
  private final NetworkModule module;

  private final Provider retrofitProvider;

  public NetworkModule_ProvideChatApiFactory(NetworkModule module,
      Provider retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ChatApi get() {
    return provideChatApi(module, (Retrofit) retrofitProvider.get());
  }

  public static NetworkModule_ProvideChatApiFactory create(NetworkModule module,
      Provider retrofitProvider) {
    return new NetworkModule_ProvideChatApiFactory(module, retrofitProvider);
  }

  /**
   * Static so a caller already holding an Retrofit can skip the factory object. Every result goes
   * through Preconditions.checkNotNullFromProvides before it is returned.
   */
  public static ChatApi provideChatApi(NetworkModule instance, Retrofit retrofit) {
    ChatApi api = instance.provideChatApi(retrofit);
    Preconditions.checkNotNullFromProvides(api);
    return api;
  }
}
