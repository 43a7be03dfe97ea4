/*
 * Supplies a NetworkStatusTracker2 for injection: each get() takes a Context from contextProvider
 * and asks NetworkModule.providesNetworkStatusTracker2 to build the tracker from it.
 */
package ru.evdalio.chats.chatlibsdk.di;

import javax.inject.Provider;

import android.content.Context;

import dagger.internal.Preconditions;

import ru.evdalio.chats.chatlibsdk.domain.interactor.connection.NetworkStatusTracker2;

import dagger.internal.Factory;

public final class NetworkModule_ProvidesNetworkStatusTracker2Factory implements Factory {
  private final NetworkModule module;

  private final Provider contextProvider;

  public NetworkModule_ProvidesNetworkStatusTracker2Factory(NetworkModule module,
      Provider contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public NetworkStatusTracker2 get() {
    // Because the Provider is raw, the Context cast fails with ClassCastException if the provider
    // yields another type; the module is called again on each get().
    return providesNetworkStatusTracker2(module, (Context) contextProvider.get());
  }

  public static NetworkModule_ProvidesNetworkStatusTracker2Factory create(NetworkModule module,
      Provider contextProvider) {
    return new NetworkModule_ProvidesNetworkStatusTracker2Factory(module, contextProvider);
  }

  public static NetworkStatusTracker2 providesNetworkStatusTracker2(NetworkModule instance,
      Context context) {
    NetworkStatusTracker2 tracker = instance.providesNetworkStatusTracker2(context);
    // Throws NullPointerException if the module returns null.
    Preconditions.checkNotNullFromProvides(tracker);
    return tracker;
  }
}
