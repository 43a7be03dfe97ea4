/*
 * Supplies a RestChatApi for injection by handing a Retrofit from retrofitProvider to
 * NetworkModule.provideRestChatApi and returning the result after a non-null check.
 */
package ru.evdalio.chats.chatlibsdk.di;

import javax.inject.Provider;

import retrofit2.Retrofit;

import dagger.internal.Preconditions;

import ru.evdalio.chats.chatlibsdk.data.base.datasource.attach.RestChatApi;

import dagger.internal.Factory;

/**
 * Same shape as the ChatApi factory but yields RestChatApi. Both take an Retrofit, and each get() asks
 * the module again.
 */
public final class NetworkModule_ProvideRestChatApiFactory implements Factory {
  private final NetworkModule module;

  private final Provider retrofitProvider;

  public NetworkModule_ProvideRestChatApiFactory(NetworkModule module,
      Provider retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RestChatApi get() {
    // The raw Provider returns Object, so a non-Retrofit value fails this cast with
    // ClassCastException before the module is reached.
    return provideRestChatApi(module, (Retrofit) retrofitProvider.get());
  }

  public static NetworkModule_ProvideRestChatApiFactory create(NetworkModule module,
      Provider retrofitProvider) {
    return new NetworkModule_ProvideRestChatApiFactory(module, retrofitProvider);
  }

  public static RestChatApi provideRestChatApi(NetworkModule instance, Retrofit retrofit) {
    RestChatApi api = instance.provideRestChatApi(retrofit);
    // Throws NullPointerException when the module returns null, so a null api never leaves this
    // method.
    Preconditions.checkNotNullFromProvides(api);
    return api;
  }
}
