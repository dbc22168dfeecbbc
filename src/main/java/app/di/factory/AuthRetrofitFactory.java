package app.di.factory;

import app.api.config.ApiConfig;

import com.google.gson.Gson;

import d.b.b_2;
import d.b.d_2;
import f.a.a;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Supplies the AUTH Retrofit through provideAuthRetrofit, which builds a new Retrofit on every
 * call.
 */
public final class AuthRetrofitFactory implements b_2<Retrofit> {
    private final a<OkHttpClient> clientProvider;
    private final a<Gson> gsonProvider;
    private final AppProvidersModule module;
    private final a<ApiConfig> settingsProvider;

    public AuthRetrofitFactory(AppProvidersModule appProvidersModule, a<Gson> gsonProvider, a<OkHttpClient> clientProvider, a<ApiConfig> settingsProvider) {
        this.module = appProvidersModule;
        this.gsonProvider = gsonProvider;
        this.clientProvider = clientProvider;
        this.settingsProvider = settingsProvider;
    }

    public static AuthRetrofitFactory create(AppProvidersModule appProvidersModule, a<Gson> gsonProvider, a<OkHttpClient> clientProvider, a<ApiConfig> settingsProvider) {
        return new AuthRetrofitFactory(appProvidersModule, gsonProvider, clientProvider, settingsProvider);
    }

    public static Retrofit provide(AppProvidersModule appProvidersModule, Gson gson, OkHttpClient client, ApiConfig apiConfig) {
        Retrofit provideAuthRetrofit = appProvidersModule.provideAuthRetrofit(gson, client, apiConfig);
        d_2.d(provideAuthRetrofit);
        return provideAuthRetrofit;
    }

    @Override
    public Retrofit get() {
        // Java evaluates the three provider calls left to right (Gson, then client, then
        // ApiConfig), matching the parameter order of provide.
        return provide(this.module, this.gsonProvider.get(), this.clientProvider.get(), this.settingsProvider.get());
    }
}
