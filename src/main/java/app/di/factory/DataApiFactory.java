package app.di.factory;

import com.quavidex.api.data.service.FileFetchService;

import d.b.b_2;
import d.b.d_2;
import f.a.a;
import retrofit2.Retrofit;

/**
 * Builds FileFetchService from DataApiModule and a Retrofit fetched on demand; this class keeps no
 * built instance.
 */
public final class DataApiFactory implements b_2<FileFetchService> {
    private final DataApiModule module;
    private final a<Retrofit> retrofitProvider;

    public DataApiFactory(DataApiModule dataApiModule, a<Retrofit> retrofitProvider) {
        this.module = dataApiModule;
        this.retrofitProvider = retrofitProvider;
    }

    public static DataApiFactory create(DataApiModule dataApiModule, a<Retrofit> retrofitProvider) {
        return new DataApiFactory(dataApiModule, retrofitProvider);
    }

    public static FileFetchService provide(DataApiModule dataApiModule, Retrofit retrofit) {
        FileFetchService provide = dataApiModule.createFileFetchService(retrofit);
        d_2.d(provide);
        return provide;
    }

    @Override
    public FileFetchService get() {
        // The Retrofit is requested again on every get(), so each call goes through the module
        // anew.
        return provide(this.module, this.retrofitProvider.get());
    }
}
