package ru.evdalio.chats.chatlibsdk.di;

import kotlin.coroutines.CoroutineContext;

import mq.w_2;

import s8.b_2;

/**
 * Depends only on the module. Each get() returns whatever providesCoroutineContext gives, with no
 * reuse in this class.
 */
public final class NetworkModule_ProvidesCoroutineContextFactory implements b_2 {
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
    w_2.v(context);
    return context;
  }
}
