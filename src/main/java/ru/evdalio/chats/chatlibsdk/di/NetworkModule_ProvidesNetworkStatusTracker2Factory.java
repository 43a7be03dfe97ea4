package ru.evdalio.chats.chatlibsdk.di;

import J8.a_2;

import android.content.Context;

import mq.w_2;

import ru.evdalio.chats.chatlibsdk.domain.interactor.connection.NetworkStatusTracker2;

import s8.b_2;

/**
 * Parallels the NetworkStatusTracker factory but calls providesNetworkStatusTracker2. Each holds
 * its own context provider, so the two may be wired differently.
 */
public final class NetworkModule_ProvidesNetworkStatusTracker2Factory implements b_2 {
  private final NetworkModule module;

  private final a_2 contextProvider;

  public NetworkModule_ProvidesNetworkStatusTracker2Factory(NetworkModule module,
      a_2 contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public NetworkStatusTracker2 get() {
    // The Context is fetched per call. A wrong type from the provider fails here with
    // ClassCastException.
    return providesNetworkStatusTracker2(module, (Context) contextProvider.get());
  }

  public static NetworkModule_ProvidesNetworkStatusTracker2Factory create(NetworkModule module,
      a_2 contextProvider) {
    return new NetworkModule_ProvidesNetworkStatusTracker2Factory(module, contextProvider);
  }

  public static NetworkStatusTracker2 providesNetworkStatusTracker2(NetworkModule instance,
      Context context) {
    NetworkStatusTracker2 tracker = instance.providesNetworkStatusTracker2(context);
    w_2.v(tracker);
    return tracker;
  }
}
