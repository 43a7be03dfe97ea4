/*
 * Supplies a NetworkStatusTracker for injection by passing a Context from contextProvider to
 * NetworkModule.providesNetworkStatusTracker. It mirrors the NetworkStatusTracker2 factory,
 * differing only in the module method called and the type returned.
 */
package ru.evdalio.chats.chatlibsdk.di;

import javax.inject.Provider;

import android.content.Context;

import dagger.internal.Preconditions;

import ru.evdalio.chats.chatlibsdk.domain.interactor.connection.NetworkStatusTracker;

import dagger.internal.Factory;

public final class NetworkModule_ProvidesNetworkStatusTrackerFactory implements Factory {
  private final NetworkModule module;

  /**
   * Resolved on every get(), not at construction, so the Context used is whatever the provider
   * returns at call time.
   */
  private final Provider contextProvider;

  public NetworkModule_ProvidesNetworkStatusTrackerFactory(NetworkModule module,
      Provider contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public NetworkStatusTracker get() {
    return providesNetworkStatusTracker(module, (Context) contextProvider.get());
  }

  public static NetworkModule_ProvidesNetworkStatusTrackerFactory create(NetworkModule module,
      Provider contextProvider) {
    return new NetworkModule_ProvidesNetworkStatusTrackerFactory(module, contextProvider);
  }

  /**
   * Static entry for callers that already hold a Context. The tracker passes through
   * Preconditions.checkNotNullFromProvides before return.
   */
  public static NetworkStatusTracker providesNetworkStatusTracker(NetworkModule instance,
      Context context) {
    NetworkStatusTracker tracker = instance.providesNetworkStatusTracker(context);
    // The check throws NullPointerException on a null tracker.
    Preconditions.checkNotNullFromProvides(tracker);
    return tracker;
  }
}
