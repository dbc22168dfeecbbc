/*
 * Dagger factory for the OkHttp client builder: get fetches a ConnectionMonitor, GzipInterceptor,
 * ContentTypeInterceptor and HttpLoggingInterceptor from their providers.
 * ApiModule.provideOkHttpBuilder then asks the monitor for a builder with the argument 5 and
 * attaches the three interceptors before the builder is checked for null and returned.
 */
package com.quavidex.aegis.di2;

import com.quavidex.aegis.data.api.ContentTypeInterceptor;
import com.quavidex.aegis.data.api.GzipInterceptor;
import com.quavidex.aegis.util.ConnectionMonitor;

import javax.inject.Provider;

public final class OkHttpBuilderFactory implements dagger.internal.Factory<okhttp3.OkHttpClient.Builder> {

    private final Provider<ConnectionMonitor> utilProvider;
    private final Provider<GzipInterceptor> apiProvider;
    private final Provider<ContentTypeInterceptor> adapterProvider;
    private final Provider<okhttp3.logging.HttpLoggingInterceptor> loggingProvider;

    public OkHttpBuilderFactory(Provider<ConnectionMonitor> utilProvider, Provider<GzipInterceptor> apiProvider, Provider<ContentTypeInterceptor> adapterProvider, Provider<okhttp3.logging.HttpLoggingInterceptor> loggingProvider) {
        this.utilProvider = utilProvider;
        this.apiProvider = apiProvider;
        this.adapterProvider = adapterProvider;
        this.loggingProvider = loggingProvider;
    }

    public static OkHttpBuilderFactory create(Provider<ConnectionMonitor> utilProvider, Provider<GzipInterceptor> apiProvider, Provider<ContentTypeInterceptor> adapterProvider, Provider<okhttp3.logging.HttpLoggingInterceptor> loggingProvider) {
        return new OkHttpBuilderFactory(utilProvider, apiProvider, adapterProvider, loggingProvider);
    }

    public static okhttp3.OkHttpClient.Builder provideOkHttpBuilder(ConnectionMonitor util, GzipInterceptor api, ContentTypeInterceptor adapter, okhttp3.logging.HttpLoggingInterceptor log) {
        // Order matters: the gzip interceptor is an application interceptor, while the
        // content-type and logging interceptors are network interceptors added in that order, so
        // OkHttp runs the logging interceptor after the content-type one and it logs the request
        // as that interceptor left it.
        okhttp3.OkHttpClient.Builder builder = ApiModule.provideOkHttpBuilder(util, api, adapter, log);
        dagger.internal.Preconditions.checkNotNullFromProvides(builder);
        return builder;
    }

    @Override
    public okhttp3.OkHttpClient.Builder get() {
        return provideOkHttpBuilder(utilProvider.get(), apiProvider.get(), adapterProvider.get(), loggingProvider.get());
    }
}
