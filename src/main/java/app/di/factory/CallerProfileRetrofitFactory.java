/*
 * Supplies the converter-less CALLER_PROFILE Retrofit to Dagger. Each get() call reads an
 * OkHttpClient and an ApiConfig from their providers and passes them to the static provide, which
 * calls AppProvidersModule.provideProfileRetrofit. No Gson provider is held because that module
 * method adds no converter.
 */
package app.di.factory;

import app.api.config.ApiConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public final class CallerProfileRetrofitFactory implements Factory<Retrofit> {
    private final Provider<OkHttpClient> clientProvider;
    private final AppProvidersModule module;
    private final Provider<ApiConfig> settingsProvider;

    public CallerProfileRetrofitFactory(AppProvidersModule appProvidersModule, Provider<OkHttpClient> clientProvider, Provider<ApiConfig> settingsProvider) {
        this.module = appProvidersModule;
        this.clientProvider = clientProvider;
        this.settingsProvider = settingsProvider;
    }

    public static CallerProfileRetrofitFactory create(AppProvidersModule appProvidersModule, Provider<OkHttpClient> clientProvider, Provider<ApiConfig> settingsProvider) {
        return new CallerProfileRetrofitFactory(appProvidersModule, clientProvider, settingsProvider);
    }

    public static Retrofit provide(AppProvidersModule appProvidersModule, OkHttpClient client, ApiConfig apiConfig) {
        Retrofit provideProfileRetrofit = appProvidersModule.provideProfileRetrofit(client, apiConfig);
        // A null from the module method raises NullPointerException here.
        Preconditions.checkNotNullFromProvides(provideProfileRetrofit);
        return provideProfileRetrofit;
    }

    @Override
    public Retrofit get() {
        return provide(this.module, this.clientProvider.get(), this.settingsProvider.get());
    }
}
