package app.di.factory;

import app.api.config.ApiConfig;

import d.b.b_2;
import d.b.d_2;
import f.a.a;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Supplies the CALLER_PROFILE Retrofit built without a Gson converter, so services made from it
 * only get body types Retrofit handles with no converter.
 */
public final class CallerProfileRetrofitFactory implements b_2<Retrofit> {
    private final a<OkHttpClient> clientProvider;
    private final AppProvidersModule module;
    private final a<ApiConfig> settingsProvider;

    public CallerProfileRetrofitFactory(AppProvidersModule appProvidersModule, a<OkHttpClient> clientProvider, a<ApiConfig> settingsProvider) {
        this.module = appProvidersModule;
        this.clientProvider = clientProvider;
        this.settingsProvider = settingsProvider;
    }

    public static CallerProfileRetrofitFactory create(AppProvidersModule appProvidersModule, a<OkHttpClient> clientProvider, a<ApiConfig> settingsProvider) {
        return new CallerProfileRetrofitFactory(appProvidersModule, clientProvider, settingsProvider);
    }

    public static Retrofit provide(AppProvidersModule appProvidersModule, OkHttpClient client, ApiConfig apiConfig) {
        Retrofit provideProfileRetrofit = appProvidersModule.provideProfileRetrofit(client, apiConfig);
        d_2.d(provideProfileRetrofit);
        return provideProfileRetrofit;
    }

    @Override
    public Retrofit get() {
        // The client and ApiConfig are fetched fresh on each call, and a new Retrofit is built
        // each time.
        return provide(this.module, this.clientProvider.get(), this.settingsProvider.get());
    }
}
