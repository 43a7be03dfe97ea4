/*
 * Builds a Retrofit for injection from a Gson and an OkHttpClient, both resolved from their
 * providers on each get() and passed to NetworkModule.provideRetrofitChat.
 */
package ru.evdalio.chats.chatlibsdk.di;

import javax.inject.Provider;

import retrofit2.Retrofit;

import com.google.gson.Gson;

import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

import dagger.internal.Factory;

public final class NetworkModule_ProvideRetrofitChatFactory implements Factory {
  private final NetworkModule module;

  private final Provider gsonProvider;

  private final Provider clientProvider;

  public NetworkModule_ProvideRetrofitChatFactory(NetworkModule module, Provider gsonProvider,
      Provider clientProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public Retrofit get() {
    // Arguments are evaluated left to right, so gsonProvider is called before clientProvider; a
    // wrong type from either fails its cast with ClassCastException.
    return provideRetrofitChat(module, (Gson) gsonProvider.get(), (OkHttpClient) clientProvider.get());
  }

  public static NetworkModule_ProvideRetrofitChatFactory create(NetworkModule module,
      Provider gsonProvider, Provider clientProvider) {
    return new NetworkModule_ProvideRetrofitChatFactory(module, gsonProvider, clientProvider);
  }

  public static Retrofit provideRetrofitChat(NetworkModule instance, Gson gson,
      OkHttpClient client) {
    Retrofit retrofit = instance.provideRetrofitChat(gson, client);
    // Throws NullPointerException if the module returns null, so no null Retrofit reaches the
    // caller.
    Preconditions.checkNotNullFromProvides(retrofit);
    return retrofit;
  }
}
