/*
 * Supplies PhoneEventService to Dagger. Each get() call takes a Retrofit from its provider and
 * passes it through the static provide to DataApiModule.createPhoneEventService. No instance is
 * cached here.
 */
package app.di.factory;

import com.quavidex.api.data.auth.PhoneEventService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class ExtendedApiFactory implements Factory<PhoneEventService> {
    private final DataApiModule module;
    private final Provider<Retrofit> retrofitProvider;

    public ExtendedApiFactory(DataApiModule dataApiModule, Provider<Retrofit> retrofitProvider) {
        this.module = dataApiModule;
        this.retrofitProvider = retrofitProvider;
    }

    public static ExtendedApiFactory create(DataApiModule dataApiModule, Provider<Retrofit> retrofitProvider) {
        return new ExtendedApiFactory(dataApiModule, retrofitProvider);
    }

    public static PhoneEventService provide(DataApiModule dataApiModule, Retrofit retrofit) {
        PhoneEventService provide = dataApiModule.createPhoneEventService(retrofit);
        // A null result from the module throws NullPointerException here.
        Preconditions.checkNotNullFromProvides(provide);
        return provide;
    }

    @Override
    public PhoneEventService get() {
        return provide(this.module, this.retrofitProvider.get());
    }
}
