/*
 * Supplies the Gson-backed CALLER_PROFILE Retrofit to Dagger. Each get() call reads Gson, client
 * and ApiConfig from their providers and hands them to the static provide, which delegates to
 * AppProvidersModule.provideProfileRetrofitWithGson. Because nothing is stored between calls,
 * every get() yields a newly built Retrofit.
 */
package app.di.factory;

import app.api.config.ApiConfig;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public final class CallerProfileGsonRetrofitFactory implements Factory<Retrofit> {
    private final Provider<OkHttpClient> clientProvider;
    private final Provider<Gson> gsonProvider;
    private final AppProvidersModule module;
    private final Provider<ApiConfig> settingsProvider;

    public CallerProfileGsonRetrofitFactory(AppProvidersModule appProvidersModule, Provider<Gson> gsonProvider, Provider<OkHttpClient> clientProvider, Provider<ApiConfig> settingsProvider) {
        this.module = appProvidersModule;
        this.gsonProvider = gsonProvider;
        this.clientProvider = clientProvider;
        this.settingsProvider = settingsProvider;
    }

    public static CallerProfileGsonRetrofitFactory create(AppProvidersModule appProvidersModule, Provider<Gson> gsonProvider, Provider<OkHttpClient> clientProvider, Provider<ApiConfig> settingsProvider) {
        return new CallerProfileGsonRetrofitFactory(appProvidersModule, gsonProvider, clientProvider, settingsProvider);
    }

    public static Retrofit provide(AppProvidersModule appProvidersModule, Gson gson, OkHttpClient client, ApiConfig apiConfig) {
        Retrofit provideProfileRetrofitWithGson = appProvidersModule.provideProfileRetrofitWithGson(gson, client, apiConfig);
        // Throws NullPointerException if the module returns null, rather than letting the null be
        // injected.
        Preconditions.checkNotNullFromProvides(provideProfileRetrofitWithGson);
        return provideProfileRetrofitWithGson;
    }

    @Override
    public Retrofit get() {
        // The providers are read in the order gson, client, settings, which matches the parameter
        // order of provide.
        return provide(this.module, this.gsonProvider.get(), this.clientProvider.get(), this.settingsProvider.get());
    }
}
