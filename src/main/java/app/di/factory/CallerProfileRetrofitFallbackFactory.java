package app.di.factory;

import app.api.config.ApiConfig;

import d.b.b_2;
import d.b.d_2;
import f.a.a;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Supplies the fallback CALLER_PROFILE Retrofit. Its module method uses the same endpoint, call
 * adapters and client as provideProfileRetrofit, with no converter.
 */
public final class CallerProfileRetrofitFallbackFactory implements b_2<Retrofit> {
    private final a<OkHttpClient> clientProvider;
    private final AppProvidersModule module;
    private final a<ApiConfig> settingsProvider;

    public CallerProfileRetrofitFallbackFactory(AppProvidersModule appProvidersModule, a<OkHttpClient> clientProvider, a<ApiConfig> settingsProvider) {
        this.module = appProvidersModule;
        this.clientProvider = clientProvider;
        this.settingsProvider = settingsProvider;
    }

    public static CallerProfileRetrofitFallbackFactory create(AppProvidersModule appProvidersModule, a<OkHttpClient> clientProvider, a<ApiConfig> settingsProvider) {
        return new CallerProfileRetrofitFallbackFactory(appProvidersModule, clientProvider, settingsProvider);
    }

    public static Retrofit provide(AppProvidersModule appProvidersModule, OkHttpClient client, ApiConfig apiConfig) {
        Retrofit provideProfileRetrofitFallback = appProvidersModule.provideProfileRetrofitFallback(client, apiConfig);
        d_2.d(provideProfileRetrofitFallback);
        return provideProfileRetrofitFallback;
    }

    @Override
    public Retrofit get() {
        // Each get() fetches the client and ApiConfig again and builds a fresh Retrofit.
        return provide(this.module, this.clientProvider.get(), this.settingsProvider.get());
    }
}
