package ru.evdalio.chats.chatlibsdk.di;

import J8.a_2;

import android.content.Context;

import mq.w_2;

import ru.evdalio.chats.chatlibsdk.domain.interactor.connection.NetworkStatusTracker;

import s8.b_2;

/**
 * Builds a NetworkStatusTracker from a Context fetched at get() time. No instance is held, so any
 * reuse must come from the module or its caller.
 */
public final class NetworkModule_ProvidesNetworkStatusTrackerFactory implements b_2 {
  private final NetworkModule module;

  private final a_2 contextProvider;

  public NetworkModule_ProvidesNetworkStatusTrackerFactory(NetworkModule module,
      a_2 contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public NetworkStatusTracker get() {
    return providesNetworkStatusTracker(module, (Context) contextProvider.get());
  }

  public static NetworkModule_ProvidesNetworkStatusTrackerFactory create(NetworkModule module,
      a_2 contextProvider) {
    return new NetworkModule_ProvidesNetworkStatusTrackerFactory(module, contextProvider);
  }

  /**
   * Static entry for callers that already hold a Context. The tracker passes through w_2.v before
   * return.
   */
  public static NetworkStatusTracker providesNetworkStatusTracker(NetworkModule instance,
      Context context) {
    NetworkStatusTracker tracker = instance.providesNetworkStatusTracker(context);
    w_2.v(tracker);
    return tracker;
  }
}
