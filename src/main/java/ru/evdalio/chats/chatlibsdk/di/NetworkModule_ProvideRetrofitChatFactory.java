package ru.evdalio.chats.chatlibsdk.di;

import J8.a_2;

import Oa.X_2;

import Q6.n_2;

import mq.w_2;

import okhttp3.OkHttpClient;

import s8.b_2;

/**
 * Both inputs are resolved on every get() and then handed to the module together. Nothing is kept
 * here between calls.
 */
public final class NetworkModule_ProvideRetrofitChatFactory implements b_2 {
  private final NetworkModule module;

  private final a_2 gsonProvider;

  private final a_2 clientProvider;

  public NetworkModule_ProvideRetrofitChatFactory(NetworkModule module, a_2 gsonProvider,
      a_2 clientProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public X_2 get() {
    // Java evaluates arguments left to right, so gsonProvider is queried before clientProvider.
    // Reordering the arguments swaps which provider runs first.
    return provideRetrofitChat(module, (n_2) gsonProvider.get(), (OkHttpClient) clientProvider.get());
  }

  public static NetworkModule_ProvideRetrofitChatFactory create(NetworkModule module,
      a_2 gsonProvider, a_2 clientProvider) {
    return new NetworkModule_ProvideRetrofitChatFactory(module, gsonProvider, clientProvider);
  }

  public static X_2 provideRetrofitChat(NetworkModule instance, n_2 gson,
      OkHttpClient client) {
    X_2 retrofit = instance.provideRetrofitChat(gson, client);
    w_2.v(retrofit);
    return retrofit;
  }
}
