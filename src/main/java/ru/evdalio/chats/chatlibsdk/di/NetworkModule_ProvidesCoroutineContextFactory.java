/*
 * Supplies a kotlin CoroutineContext for injection by calling
 * NetworkModule.providesCoroutineContext on each get(); the factory needs no other dependency.
 */
package ru.evdalio.chats.chatlibsdk.di;

import kotlin.coroutines.CoroutineContext;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class NetworkModule_ProvidesCoroutineContextFactory implements Factory {
  /**
   * Module every call delegates to; fixed at construction.
   */
  private final NetworkModule module;

  public NetworkModule_ProvidesCoroutineContextFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public CoroutineContext get() {
    return providesCoroutineContext(module);
  }

  public static NetworkModule_ProvidesCoroutineContextFactory create(NetworkModule module) {
    return new NetworkModule_ProvidesCoroutineContextFactory(module);
  }

  public static CoroutineContext providesCoroutineContext(NetworkModule instance) {
    CoroutineContext context = instance.providesCoroutineContext();
    // A null context throws NullPointerException here, so injected code never sees null.
    Preconditions.checkNotNullFromProvides(context);
    return context;
  }
}
