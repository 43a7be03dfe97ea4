/*
 * Supplies an okhttp Cache for injection: get() takes a File from cacheDirProvider, passes it to
 * NetworkModule.provideCache and returns the result once it is known to be non-null.
 */
package ru.evdalio.chats.chatlibsdk.di;

import javax.inject.Provider;

import java.io.File;

import dagger.internal.Preconditions;

import okhttp3.Cache;

import dagger.internal.Factory;

public final class NetworkModule_ProvideCacheFactory implements Factory {
  private final NetworkModule module;

  private final Provider cacheDirProvider;

  public NetworkModule_ProvideCacheFactory(NetworkModule module, Provider cacheDirProvider) {
    this.module = module;
    this.cacheDirProvider = cacheDirProvider;
  }

  @Override
  public Cache get() {
    // The raw Provider hands back Object, so a provider yielding anything but a File fails here
    // with ClassCastException.
    return provideCache(module, (File) cacheDirProvider.get());
  }

  public static NetworkModule_ProvideCacheFactory create(NetworkModule module,
      Provider cacheDirProvider) {
    return new NetworkModule_ProvideCacheFactory(module, cacheDirProvider);
  }

  public static Cache provideCache(NetworkModule instance, File cacheDir) {
    Cache cache = instance.provideCache(cacheDir);
    Preconditions.checkNotNullFromProvides(cache);
    return cache;
  }
}
