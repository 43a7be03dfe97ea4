/*
 * Supplies a Gson for injection by calling NetworkModule.provideGson on every get(), with no
 * dependency and no state beyond the module.
 */
package ru.evdalio.chats.chatlibsdk.di;

import com.google.gson.Gson;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class NetworkModule_ProvideGsonFactory implements Factory {
  private final NetworkModule module;

  public NetworkModule_ProvideGsonFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    return provideGson(module);
  }

  public static NetworkModule_ProvideGsonFactory create(NetworkModule module) {
    return new NetworkModule_ProvideGsonFactory(module);
  }

  public static Gson provideGson(NetworkModule instance) {
    Gson gson = instance.provideGson();
    // A null from the module throws NullPointerException here instead of reaching an injection
    // site.
    Preconditions.checkNotNullFromProvides(gson);
    return gson;
  }
}
