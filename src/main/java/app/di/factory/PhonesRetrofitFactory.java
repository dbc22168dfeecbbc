/*
 * Supplies the PHONES Retrofit to Dagger. Each get() call reads Gson, client and ApiConfig from
 * their providers and passes them through the static provide to
 * AppProvidersModule.providePhonesRetrofit. No Retrofit is kept between calls, so each get()
 * builds one again.
 */
package app.di.factory;

import app.api.config.ApiConfig;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public final class PhonesRetrofitFactory implements Factory<Retrofit> {
    private final Provider<OkHttpClient> clientProvider;
    private final Provider<Gson> gsonProvider;
    private final AppProvidersModule module;
    private final Provider<ApiConfig> settingsProvider;

    public PhonesRetrofitFactory(AppProvidersModule appProvidersModule, Provider<Gson> gsonProvider, Provider<OkHttpClient> clientProvider, Provider<ApiConfig> settingsProvider) {
        this.module = appProvidersModule;
        this.gsonProvider = gsonProvider;
        this.clientProvider = clientProvider;
        this.settingsProvider = settingsProvider;
    }

    public static PhonesRetrofitFactory create(AppProvidersModule appProvidersModule, Provider<Gson> gsonProvider, Provider<OkHttpClient> clientProvider, Provider<ApiConfig> settingsProvider) {
        return new PhonesRetrofitFactory(appProvidersModule, gsonProvider, clientProvider, settingsProvider);
    }

    public static Retrofit provide(AppProvidersModule appProvidersModule, Gson gson, OkHttpClient client, ApiConfig apiConfig) {
        // If ApiConfig has no PHONES entry, the module call fails with IllegalArgumentException
        // from Retrofit before this null check runs.
        Retrofit providePhonesRetrofit = appProvidersModule.providePhonesRetrofit(gson, client, apiConfig);
        // Throws NullPointerException if the module returns null.
        Preconditions.checkNotNullFromProvides(providePhonesRetrofit);
        return providePhonesRetrofit;
    }

    @Override
    public Retrofit get() {
        return provide(this.module, this.gsonProvider.get(), this.clientProvider.get(), this.settingsProvider.get());
    }
}
