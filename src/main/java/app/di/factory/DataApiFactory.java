/*
 * Supplies FileFetchService to Dagger. Each get() call takes a Retrofit from its provider and
 * passes it through the static provide to DataApiModule.createFileFetchService. No instance is
 * held between calls.
 */
package app.di.factory;

import com.quavidex.api.data.service.FileFetchService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class DataApiFactory implements Factory<FileFetchService> {
    private final DataApiModule module;
    private final Provider<Retrofit> retrofitProvider;

    public DataApiFactory(DataApiModule dataApiModule, Provider<Retrofit> retrofitProvider) {
        this.module = dataApiModule;
        this.retrofitProvider = retrofitProvider;
    }

    public static DataApiFactory create(DataApiModule dataApiModule, Provider<Retrofit> retrofitProvider) {
        return new DataApiFactory(dataApiModule, retrofitProvider);
    }

    public static FileFetchService provide(DataApiModule dataApiModule, Retrofit retrofit) {
        FileFetchService provide = dataApiModule.createFileFetchService(retrofit);
        // A null from DataApiModule becomes a NullPointerException here.
        Preconditions.checkNotNullFromProvides(provide);
        return provide;
    }

    @Override
    public FileFetchService get() {
        return provide(this.module, this.retrofitProvider.get());
    }
}
