package ru.evdalio.chats.chatlibsdk.di;

import Q6.n_2;

import mq.w_2;

import s8.b_2;

/**
 * Takes no provider, so the value depends on the module alone. Each get() asks the module again.
 */
public final class NetworkModule_ProvideGsonFactory implements b_2 {
  private final NetworkModule module;

  public NetworkModule_ProvideGsonFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public n_2 get() {
    return provideGson(module);
  }

  public static NetworkModule_ProvideGsonFactory create(NetworkModule module) {
    return new NetworkModule_ProvideGsonFactory(module);
  }

  public static n_2 provideGson(NetworkModule instance) {
    n_2 gson = instance.provideGson();
    w_2.v(gson);
    return gson;
  }
}
