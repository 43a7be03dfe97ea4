/*
 * Builds NetworkStatusTracker2 objects from two providers, one for an Android Context and one for
 * a CoroutineScope. get resolves both on each call and passes them in that order to newInstance.
 */
package ru.evdalio.chats.chatlibsdk.domain.interactor.connection;

import javax.inject.Provider;

import android.content.Context;

import kotlinx.coroutines.CoroutineScope;

import dagger.internal.Factory;

public final class NetworkStatusTracker2_Factory implements Factory {
  private final Provider contextProvider;

  private final Provider defaultScopeProvider;

  public NetworkStatusTracker2_Factory(Provider contextProvider,
      Provider defaultScopeProvider) {
    this.contextProvider = contextProvider;
    this.defaultScopeProvider = defaultScopeProvider;
  }

  @Override
  public NetworkStatusTracker2 get() {
    // The Context provider is queried before the scope provider because Java evaluates arguments
    // left to right. Each result is cast from the raw Provider's Object.
    return newInstance((Context) contextProvider.get(), (CoroutineScope) defaultScopeProvider.get());
  }

  public static NetworkStatusTracker2_Factory create(Provider contextProvider,
      Provider defaultScopeProvider) {
    return new NetworkStatusTracker2_Factory(contextProvider, defaultScopeProvider);
  }

  public static NetworkStatusTracker2 newInstance(Context context, CoroutineScope defaultScope) {
    return new NetworkStatusTracker2(context, defaultScope);
  }
}
