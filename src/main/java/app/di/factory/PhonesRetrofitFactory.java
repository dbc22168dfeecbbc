package app.di.factory;

import app.api.config.ApiConfig;

import com.google.gson.Gson;

import d.b.b_2;
import d.b.d_2;
import f.a.a;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Supplies the PHONES Retrofit through providePhonesRetrofit. A missing PHONES entry in ApiConfig
 * leaves an empty base URL, which Retrofit rejects.
 */
public final class PhonesRetrofitFactory implements b_2<Retrofit> {
    private final a<OkHttpClient> clientProvider;
    private final a<Gson> gsonProvider;
    private final AppProvidersModule module;
    private final a<ApiConfig> settingsProvider;

    public PhonesRetrofitFactory(AppProvidersModule appProvidersModule, a<Gson> gsonProvider, a<OkHttpClient> clientProvider, a<ApiConfig> settingsProvider) {
        this.module = appProvidersModule;
        this.gsonProvider = gsonProvider;
        this.clientProvider = clientProvider;
        this.settingsProvider = settingsProvider;
    }

    public static PhonesRetrofitFactory create(AppProvidersModule appProvidersModule, a<Gson> gsonProvider, a<OkHttpClient> clientProvider, a<ApiConfig> settingsProvider) {
        return new PhonesRetrofitFactory(appProvidersModule, gsonProvider, clientProvider, settingsProvider);
    }

    public static Retrofit provide(AppProvidersModule appProvidersModule, Gson gson, OkHttpClient client, ApiConfig apiConfig) {
        Retrofit providePhonesRetrofit = appProvidersModule.providePhonesRetrofit(gson, client, apiConfig);
        d_2.d(providePhonesRetrofit);
        return providePhonesRetrofit;
    }

    @Override
    public Retrofit get() {
        // The providers are read in parameter order, and nothing is cached here.
        return provide(this.module, this.gsonProvider.get(), this.clientProvider.get(), this.settingsProvider.get());
    }
}
