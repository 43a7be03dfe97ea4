package ru.evdalio.chats.chatlibsdk.domain.interactor.connection;

import J8.a_2;

import android.content.Context;

import s8.b_2;

public final class NetworkStatusTracker_Factory implements b_2 {
  private final a_2 contextProvider;

  public NetworkStatusTracker_Factory(a_2 contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public NetworkStatusTracker get() {
    // Every call builds a new tracker from whatever Context the provider returns then; nothing is
    // cached.
    return newInstance((Context) contextProvider.get());
  }

  public static NetworkStatusTracker_Factory create(a_2 contextProvider) {
    return new NetworkStatusTracker_Factory(contextProvider);
  }

  public static NetworkStatusTracker newInstance(Context context) {
    return new NetworkStatusTracker(context);
  }
}
