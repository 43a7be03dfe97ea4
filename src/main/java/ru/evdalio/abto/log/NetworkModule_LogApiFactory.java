/*
 * Supplies LogApi to Dagger by taking a Retrofit from the injected provider and passing it to
 * NetworkModule.logApi. Each get() repeats that lookup and call, so whether instances are shared
 * depends on the provider and the module.
 */
package ru.evdalio.abto.log;

import javax.inject.Provider;

import retrofit2.Retrofit;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class NetworkModule_LogApiFactory implements Factory<LogApi> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_LogApiFactory(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public LogApi get() {
    return logApi(module, retrofitProvider.get());
  }

  public static NetworkModule_LogApiFactory create(
      NetworkModule module, Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_LogApiFactory(module, retrofitProvider);
  }

  public static LogApi logApi(NetworkModule instance, Retrofit retrofit) {
    LogApi logApi = instance.logApi(retrofit);
    // A null from the module's logApi method fails here with an exception instead of reaching
    // consumers as a null LogApi.
    Preconditions.checkNotNullFromProvides(logApi);
    return logApi;
  }
}
