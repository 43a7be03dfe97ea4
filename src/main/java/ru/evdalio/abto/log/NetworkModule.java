package ru.evdalio.abto.log;

import dagger.Module;
import dagger.Provides;
import retrofit2.Retrofit;

/**
 * Provides the log backend's API from the Retrofit that the component supplies.
 */
@Module
public class NetworkModule {
    @Provides
    public LogApi logApi(Retrofit retrofit) {
        return retrofit.create(LogApi.class);
    }
}
