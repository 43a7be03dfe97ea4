/*
 * Supplies an OkHttpClient for injection: each get() fetches a ChatBridgeRepo from
 * chatBridgeRepoProvider and calls NetworkModule.provideOkHttp with it, so the module is asked
 * again on every call.
 */
package ru.evdalio.chats.chatlibsdk.di;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

import ru.evdalio.chats.chatlibsdk.data.repository.user.ChatBridgeRepo;

import dagger.internal.Factory;

public final class NetworkModule_ProvideOkHttpFactory implements Factory {
  private final NetworkModule module;

  /**
   * Source of the repo handed to the module; it is resolved lazily in get(), not at construction.
   */
  private final Provider chatBridgeRepoProvider;

  public NetworkModule_ProvideOkHttpFactory(NetworkModule module,
      Provider chatBridgeRepoProvider) {
    this.module = module;
    this.chatBridgeRepoProvider = chatBridgeRepoProvider;
  }

  @Override
  public OkHttpClient get() {
    // The cast is needed because the Provider is raw; anything but a ChatBridgeRepo fails here
    // with ClassCastException.
    return provideOkHttp(module, (ChatBridgeRepo) chatBridgeRepoProvider.get());
  }

  public static NetworkModule_ProvideOkHttpFactory create(NetworkModule module,
      Provider chatBridgeRepoProvider) {
    return new NetworkModule_ProvideOkHttpFactory(module, chatBridgeRepoProvider);
  }

  public static OkHttpClient provideOkHttp(NetworkModule instance, ChatBridgeRepo chatBridgeRepo) {
    OkHttpClient client = instance.provideOkHttp(chatBridgeRepo);
    Preconditions.checkNotNullFromProvides(client);
    return client;
  }
}
