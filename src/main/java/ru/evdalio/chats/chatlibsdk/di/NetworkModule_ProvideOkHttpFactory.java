package ru.evdalio.chats.chatlibsdk.di;

import J8.a_2;

import mq.w_2;

import okhttp3.OkHttpClient;

import ru.evdalio.chats.chatlibsdk.data.repository.user.ChatBridgeRepo;

import s8.b_2;

/**
 * The ChatBridgeRepo is resolved on every get(), not fixed at construction. Two calls may
 * therefore build clients from different repos.
 */
public final class NetworkModule_ProvideOkHttpFactory implements b_2 {
  private final NetworkModule module;

  private final a_2 chatBridgeRepoProvider;

  public NetworkModule_ProvideOkHttpFactory(NetworkModule module,
      a_2 chatBridgeRepoProvider) {
    this.module = module;
    this.chatBridgeRepoProvider = chatBridgeRepoProvider;
  }

  @Override
  public OkHttpClient get() {
    // Throws ClassCastException if the provider hands back another type. A null passes the cast
    // and reaches the module.
    return provideOkHttp(module, (ChatBridgeRepo) chatBridgeRepoProvider.get());
  }

  public static NetworkModule_ProvideOkHttpFactory create(NetworkModule module,
      a_2 chatBridgeRepoProvider) {
    return new NetworkModule_ProvideOkHttpFactory(module, chatBridgeRepoProvider);
  }

  public static OkHttpClient provideOkHttp(NetworkModule instance, ChatBridgeRepo chatBridgeRepo) {
    OkHttpClient client = instance.provideOkHttp(chatBridgeRepo);
    w_2.v(client);
    return client;
  }
}
