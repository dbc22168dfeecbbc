package com.quavidex.aegis.di2;

import com.quavidex.aegis.data.api.ContentTypeInterceptor;
import com.quavidex.aegis.data.api.GzipInterceptor;
import com.quavidex.aegis.util.ConnectionMonitor;

import f.a.a;

/**
 * Builds the HTTP client builder from the connection monitor and the three interceptors.
 */
public final class OkHttpBuilderFactory implements d.b.b_2<h.c0.a> {

    private final a<ConnectionMonitor> utilProvider;
    private final a<GzipInterceptor> apiProvider;
    private final a<ContentTypeInterceptor> adapterProvider;
    private final a<h.l0.a> loggingProvider;

    public OkHttpBuilderFactory(a<ConnectionMonitor> utilProvider, a<GzipInterceptor> apiProvider, a<ContentTypeInterceptor> adapterProvider, a<h.l0.a> loggingProvider) {
        this.utilProvider = utilProvider;
        this.apiProvider = apiProvider;
        this.adapterProvider = adapterProvider;
        this.loggingProvider = loggingProvider;
    }

    public static OkHttpBuilderFactory create(a<ConnectionMonitor> utilProvider, a<GzipInterceptor> apiProvider, a<ContentTypeInterceptor> adapterProvider, a<h.l0.a> loggingProvider) {
        return new OkHttpBuilderFactory(utilProvider, apiProvider, adapterProvider, loggingProvider);
    }

    /**
     * Same argument order as ApiModule.provideOkHttpBuilder. Here the parameter named adapter is
     * the content type interceptor.
     */
    public static h.c0.a provideOkHttpBuilder(ConnectionMonitor util, GzipInterceptor api, ContentTypeInterceptor adapter, h.l0.a log) {
        h.c0.a builder = ApiModule.provideOkHttpBuilder(util, api, adapter, log);
        d.b.d_2.d(builder);
        return builder;
    }

    @Override
    public h.c0.a get() {
        // All four providers are read on every get(). The interceptors are added to the builder
        // from ConnectionMonitor each time.
        return provideOkHttpBuilder(utilProvider.get(), apiProvider.get(), adapterProvider.get(), loggingProvider.get());
    }
}
