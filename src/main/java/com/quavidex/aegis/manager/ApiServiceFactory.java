package com.quavidex.aegis.manager;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Builds a new SnapApiProvider on every get(). Both builders are fetched again from their holders
 * on each call, so no instance is shared.
 */
public final class ApiServiceFactory implements Factory<SnapApiProvider> {
    private final Provider<OkHttpClient.a> clientBuilderProvider;
    private final Provider<Retrofit.b_2> retrofitBuilderProvider;

    public ApiServiceFactory(Provider<OkHttpClient.a> clientBuilderProvider, Provider<Retrofit.b_2> retrofitBuilderProvider) {
        this.clientBuilderProvider = clientBuilderProvider;
        this.retrofitBuilderProvider = retrofitBuilderProvider;
    }

    public static ApiServiceFactory create(Provider<OkHttpClient.a> clientBuilderProvider,
                                           Provider<Retrofit.b_2> retrofitBuilderProvider) {
        return new ApiServiceFactory(clientBuilderProvider, retrofitBuilderProvider);
    }

    /**
     * Builds directly from ready builders, skipping the holders.
     */
    public static SnapApiProvider newInstance(OkHttpClient.a clientBuilder, Retrofit.b_2 retrofitBuilder) {
        return new SnapApiProvider(clientBuilder, retrofitBuilder);
    }

    @Override
    public SnapApiProvider get() {
        return newInstance(clientBuilderProvider.get(), retrofitBuilderProvider.get());
    }
}
