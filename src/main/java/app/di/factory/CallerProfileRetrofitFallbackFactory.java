/*
 * Supplies the Retrofit from AppProvidersModule.provideProfileRetrofitFallback to Dagger. Each
 * get() call reads a client and an ApiConfig from their providers and passes them through the
 * static provide. That module method builds the same configuration as provideProfileRetrofit, so
 * only the injected client and config set the two apart.
 */
package app.di.factory;

import app.api.config.ApiConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public final class CallerProfileRetrofitFallbackFactory implements Factory<Retrofit> {
    private final Provider<OkHttpClient> clientProvider;
    private final AppProvidersModule module;
    private final Provider<ApiConfig> settingsProvider;

    public CallerProfileRetrofitFallbackFactory(AppProvidersModule appProvidersModule, Provider<OkHttpClient> clientProvider, Provider<ApiConfig> settingsProvider) {
        this.module = appProvidersModule;
        this.clientProvider = clientProvider;
        this.settingsProvider = settingsProvider;
    }

    public static CallerProfileRetrofitFallbackFactory create(AppProvidersModule appProvidersModule, Provider<OkHttpClient> clientProvider, Provider<ApiConfig> settingsProvider) {
        return new CallerProfileRetrofitFallbackFactory(appProvidersModule, clientProvider, settingsProvider);
    }

    public static Retrofit provide(AppProvidersModule appProvidersModule, OkHttpClient client, ApiConfig apiConfig) {
        Retrofit provideProfileRetrofitFallback = appProvidersModule.provideProfileRetrofitFallback(client, apiConfig);
        // Throws NullPointerException if the module method returns null.
        Preconditions.checkNotNullFromProvides(provideProfileRetrofitFallback);
        return provideProfileRetrofitFallback;
    }

    @Override
    public Retrofit get() {
        return provide(this.module, this.clientProvider.get(), this.settingsProvider.get());
    }
}
