/*
 * Dagger factory for SnapApiProvider. get takes an OkHttpClient.Builder and a Retrofit.Builder
 * from its two providers and passes them through newInstance to the SnapApiProvider constructor,
 * building a new instance on every call.
 */
package com.quavidex.aegis.manager;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class ApiServiceFactory implements Factory<SnapApiProvider> {
    private final Provider<OkHttpClient.Builder> clientBuilderProvider;
    private final Provider<Retrofit.Builder> retrofitBuilderProvider;

    public ApiServiceFactory(Provider<OkHttpClient.Builder> clientBuilderProvider, Provider<Retrofit.Builder> retrofitBuilderProvider) {
        this.clientBuilderProvider = clientBuilderProvider;
        this.retrofitBuilderProvider = retrofitBuilderProvider;
    }

    public static ApiServiceFactory create(Provider<OkHttpClient.Builder> clientBuilderProvider,
                                           Provider<Retrofit.Builder> retrofitBuilderProvider) {
        return new ApiServiceFactory(clientBuilderProvider, retrofitBuilderProvider);
    }

    public static SnapApiProvider newInstance(OkHttpClient.Builder clientBuilder, Retrofit.Builder retrofitBuilder) {
        return new SnapApiProvider(clientBuilder, retrofitBuilder);
    }

    /**
     * Fresh builders are requested on every call; whether they are new objects depends on how the
     * providers are scoped.
     */
    @Override
    public SnapApiProvider get() {
        return newInstance(clientBuilderProvider.get(), retrofitBuilderProvider.get());
    }
}
