/*
 * Supplies NetworkStatusTracker objects: get asks the stored Context provider for a Context on
 * every call and constructs a new tracker with it through newInstance.
 */
package ru.evdalio.chats.chatlibsdk.domain.interactor.connection;

import javax.inject.Provider;

import android.content.Context;

import dagger.internal.Factory;

public final class NetworkStatusTracker_Factory implements Factory {
  private final Provider contextProvider;

  public NetworkStatusTracker_Factory(Provider contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public NetworkStatusTracker get() {
    return newInstance((Context) contextProvider.get());
  }

  public static NetworkStatusTracker_Factory create(Provider contextProvider) {
    return new NetworkStatusTracker_Factory(contextProvider);
  }

  /**
   * Unlike NetworkStatusTracker2, this tracker takes only a Context and no coroutine scope.
   */
  public static NetworkStatusTracker newInstance(Context context) {
    return new NetworkStatusTracker(context);
  }
}
