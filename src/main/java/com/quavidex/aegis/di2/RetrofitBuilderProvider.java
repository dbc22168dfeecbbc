/*
 * Dagger factory for a partly configured Retrofit.Builder: get collects the
 * AnnotationAdapterFactory, the Gson converter factory and AppConfig from providers, and
 * ApiModule.provideRetrofitBuilder adds both converters, the error-handling call adapter factory
 * and the base url from getAttSnapAuthUrl.
 */
package com.quavidex.aegis.di2;

import com.quavidex.aegis.config.AppConfig;
import com.quavidex.aegis.util.AnnotationAdapterFactory;

import javax.inject.Provider;

public final class RetrofitBuilderProvider implements dagger.internal.Factory<retrofit2.Retrofit.Builder> {

    private final Provider<AnnotationAdapterFactory> utilProvider;
    private final Provider<retrofit2.converter.gson.GsonConverterFactory> converterProvider;
    private final Provider<AppConfig> configProvider;

    public RetrofitBuilderProvider(Provider<AnnotationAdapterFactory> utilProvider, Provider<retrofit2.converter.gson.GsonConverterFactory> converterProvider, Provider<AppConfig> configProvider) {
        this.utilProvider = utilProvider;
        this.converterProvider = converterProvider;
        this.configProvider = configProvider;
    }

    public static RetrofitBuilderProvider create(Provider<AnnotationAdapterFactory> utilProvider, Provider<retrofit2.converter.gson.GsonConverterFactory> converterProvider, Provider<AppConfig> configProvider) {
        return new RetrofitBuilderProvider(utilProvider, converterProvider, configProvider);
    }

    public static retrofit2.Retrofit.Builder provideRetrofitBuilder(AnnotationAdapterFactory util, retrofit2.converter.gson.GsonConverterFactory converter, AppConfig config) {
        // Retrofit tries converter factories in the order added, so the annotation-based factory
        // is asked first and Gson gets any type it declines; baseUrl throws
        // IllegalArgumentException if the configured url cannot be parsed as an HTTP url.
        retrofit2.Retrofit.Builder builder = ApiModule.provideRetrofitBuilder(util, converter, config);
        dagger.internal.Preconditions.checkNotNullFromProvides(builder);
        return builder;
    }

    @Override
    public retrofit2.Retrofit.Builder get() {
        return provideRetrofitBuilder(utilProvider.get(), converterProvider.get(), configProvider.get());
    }
}
