package app.di.factory;

import app.api.config.ApiConfig;

import com.google.gson.Gson;

import d.b.b_2;
import d.b.d_2;
import f.a.a;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Uses the same CALLER_PROFILE endpoint as CallerProfileRetrofitFactory, but this Retrofit gets a
 * Gson converter, so JSON bodies map to typed objects.
 */
public final class CallerProfileGsonRetrofitFactory implements b_2<Retrofit> {
    private final a<OkHttpClient> clientProvider;
    private final a<Gson> gsonProvider;
    private final AppProvidersModule module;
    private final a<ApiConfig> settingsProvider;

    public CallerProfileGsonRetrofitFactory(AppProvidersModule appProvidersModule, a<Gson> gsonProvider, a<OkHttpClient> clientProvider, a<ApiConfig> settingsProvider) {
        this.module = appProvidersModule;
        this.gsonProvider = gsonProvider;
        this.clientProvider = clientProvider;
        this.settingsProvider = settingsProvider;
    }

    public static CallerProfileGsonRetrofitFactory create(AppProvidersModule appProvidersModule, a<Gson> gsonProvider, a<OkHttpClient> clientProvider, a<ApiConfig> settingsProvider) {
        return new CallerProfileGsonRetrofitFactory(appProvidersModule, gsonProvider, clientProvider, settingsProvider);
    }

    public static Retrofit provide(AppProvidersModule appProvidersModule, Gson gson, OkHttpClient client, ApiConfig apiConfig) {
        Retrofit provideProfileRetrofitWithGson = appProvidersModule.provideProfileRetrofitWithGson(gson, client, apiConfig);
        d_2.d(provideProfileRetrofitWithGson);
        return provideProfileRetrofitWithGson;
    }

    @Override
    public Retrofit get() {
        // The providers are read left to right with Gson first, and a new Retrofit is built on
        // every get().
        return provide(this.module, this.gsonProvider.get(), this.clientProvider.get(), this.settingsProvider.get());
    }
}
