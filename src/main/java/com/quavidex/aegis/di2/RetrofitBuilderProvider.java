package com.quavidex.aegis.di2;

import com.quavidex.aegis.config.AppConfig;
import com.quavidex.aegis.util.AnnotationAdapterFactory;

import f.a.a;

/**
 * Builds a Retrofit builder from the annotation factory, the Gson converter and the app config.
 */
public final class RetrofitBuilderProvider implements d.b.b_2<retrofit2.t.b_2> {

    private final a<AnnotationAdapterFactory> utilProvider;
    private final a<retrofit2.y.a.a> converterProvider;
    private final a<AppConfig> configProvider;

    public RetrofitBuilderProvider(a<AnnotationAdapterFactory> utilProvider, a<retrofit2.y.a.a> converterProvider, a<AppConfig> configProvider) {
        this.utilProvider = utilProvider;
        this.converterProvider = converterProvider;
        this.configProvider = configProvider;
    }

    public static RetrofitBuilderProvider create(a<AnnotationAdapterFactory> utilProvider, a<retrofit2.y.a.a> converterProvider, a<AppConfig> configProvider) {
        return new RetrofitBuilderProvider(utilProvider, converterProvider, configProvider);
    }

    /**
     * The converter parameter is the Gson one, which is the same type UtilProviderFactory takes
     * first.
     */
    public static retrofit2.t.b_2 provideRetrofitBuilder(AnnotationAdapterFactory util, retrofit2.y.a.a converter, AppConfig config) {
        retrofit2.t.b_2 builder = ApiModule.provideRetrofitBuilder(util, converter, config);
        d.b.d_2.d(builder);
        return builder;
    }

    @Override
    public retrofit2.t.b_2 get() {
        // Returns a new builder on every get(), since ApiModule creates one per call. Changes made
        // by one caller never reach another.
        return provideRetrofitBuilder(utilProvider.get(), converterProvider.get(), configProvider.get());
    }
}
