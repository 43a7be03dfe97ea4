package ru.evdalio.chats.chatlibsdk.domain.interactor.connection;

import J8.a_2;

import android.content.Context;

import kotlinx.coroutines.CoroutineScope;

import s8.b_2;

public final class NetworkStatusTracker2_Factory implements b_2 {
  private final a_2 contextProvider;

  private final a_2 defaultScopeProvider;

  public NetworkStatusTracker2_Factory(a_2 contextProvider,
      a_2 defaultScopeProvider) {
    this.contextProvider = contextProvider;
    this.defaultScopeProvider = defaultScopeProvider;
  }

  @Override
  public NetworkStatusTracker2 get() {
    // Context is requested before the scope, and both again on every call; each cast throws
    // ClassCastException if its provider returns another type.
    return newInstance((Context) contextProvider.get(), (CoroutineScope) defaultScopeProvider.get());
  }

  public static NetworkStatusTracker2_Factory create(a_2 contextProvider,
      a_2 defaultScopeProvider) {
    // Both parameters share one type, so swapped arguments still compile and only fail at the
    // casts in get().
    return new NetworkStatusTracker2_Factory(contextProvider, defaultScopeProvider);
  }

  public static NetworkStatusTracker2 newInstance(Context context, CoroutineScope defaultScope) {
    return new NetworkStatusTracker2(context, defaultScope);
  }
}
