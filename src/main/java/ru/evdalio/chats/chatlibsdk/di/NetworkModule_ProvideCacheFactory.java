package ru.evdalio.chats.chatlibsdk.di;

import J8.a_2;

import java.io.File;

import mq.w_2;

import okhttp3.Cache;

import s8.b_2;

/**
 * Builds the Cache from a directory that cacheDirProvider supplies when get() runs, not when the
 * factory is constructed.
 */
public final class NetworkModule_ProvideCacheFactory implements b_2 {
  private final NetworkModule module;

  private final a_2 cacheDirProvider;

  public NetworkModule_ProvideCacheFactory(NetworkModule module, a_2 cacheDirProvider) {
    this.module = module;
    this.cacheDirProvider = cacheDirProvider;
  }

  @Override
  public Cache get() {
    // Throws ClassCastException if the provider yields anything but a File. A null passes the cast
    // and reaches the module.
    return provideCache(module, (File) cacheDirProvider.get());
  }

  public static NetworkModule_ProvideCacheFactory create(NetworkModule module,
      a_2 cacheDirProvider) {
    return new NetworkModule_ProvideCacheFactory(module, cacheDirProvider);
  }

  public static Cache provideCache(NetworkModule instance, File cacheDir) {
    Cache cache = instance.provideCache(cacheDir);
    w_2.v(cache);
    return cache;
  }
}
