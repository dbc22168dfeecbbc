package app.di.factory;

import com.quavidex.api.data.auth.PhoneEventService;

import d.b.b_2;
import d.b.d_2;
import f.a.a;
import retrofit2.Retrofit;

/**
 * Supplies PhoneEventService from DataApiModule using a Retrofit fetched on each get().
 */
public final class ExtendedApiFactory implements b_2<PhoneEventService> {
    private final DataApiModule module;
    private final a<Retrofit> retrofitProvider;

    public ExtendedApiFactory(DataApiModule dataApiModule, a<Retrofit> retrofitProvider) {
        this.module = dataApiModule;
        this.retrofitProvider = retrofitProvider;
    }

    public static ExtendedApiFactory create(DataApiModule dataApiModule, a<Retrofit> retrofitProvider) {
        return new ExtendedApiFactory(dataApiModule, retrofitProvider);
    }

    public static PhoneEventService provide(DataApiModule dataApiModule, Retrofit retrofit) {
        PhoneEventService provide = dataApiModule.createPhoneEventService(retrofit);
        d_2.d(provide);
        return provide;
    }

    @Override
    public PhoneEventService get() {
        // Nothing is kept between calls; the module method runs again each time.
        return provide(this.module, this.retrofitProvider.get());
    }
}
