/*
 * Supplies the AUTH Retrofit to Dagger. Each get() call reads a Gson, an OkHttpClient and an
 * ApiConfig from their providers and passes them to the static provide, which calls
 * AppProvidersModule.provideAuthRetrofit. Nothing is cached in this class, so every get() builds a
 * new Retrofit.
 */
package app.di.factory;

import app.api.config.ApiConfig;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public final class AuthRetrofitFactory implements Factory<Retrofit> {
    private final Provider<OkHttpClient> clientProvider;
    private final Provider<Gson> gsonProvider;
    private final AppProvidersModule module;
    private final Provider<ApiConfig> settingsProvider;

    public AuthRetrofitFactory(AppProvidersModule appProvidersModule, Provider<Gson> gsonProvider, Provider<OkHttpClient> clientProvider, Provider<ApiConfig> settingsProvider) {
        this.module = appProvidersModule;
        this.gsonProvider = gsonProvider;
        this.clientProvider = clientProvider;
        this.settingsProvider = settingsProvider;
    }

    public static AuthRetrofitFactory create(AppProvidersModule appProvidersModule, Provider<Gson> gsonProvider, Provider<OkHttpClient> clientProvider, Provider<ApiConfig> settingsProvider) {
        return new AuthRetrofitFactory(appProvidersModule, gsonProvider, clientProvider, settingsProvider);
    }

    /**
     * Callers that already hold the three values can use this static form and skip the providers.
     */
    public static Retrofit provide(AppProvidersModule appProvidersModule, Gson gson, OkHttpClient client, ApiConfig apiConfig) {
        Retrofit provideAuthRetrofit = appProvidersModule.provideAuthRetrofit(gson, client, apiConfig);
        // checkNotNullFromProvides throws NullPointerException if the module returns null, so a
        // null never reaches the injection site.
        Preconditions.checkNotNullFromProvides(provideAuthRetrofit);
        return provideAuthRetrofit;
    }

    @Override
    public Retrofit get() {
        return provide(this.module, this.gsonProvider.get(), this.clientProvider.get(), this.settingsProvider.get());
    }
}
