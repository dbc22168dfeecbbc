package com.quavidex.aegis.manager;

import d.b.b_2;

import f.a.a;

import h.c0;

import retrofit2.t;

/**
 * Builds a new SnapApiProvider on every get(). Both builders are fetched again from their holders
 * on each call, so no instance is shared.
 */
public final class ApiServiceFactory implements b_2<SnapApiProvider> {
    private final a<c0.a> clientBuilderProvider;
    private final a<t.b_2> retrofitBuilderProvider;

    public ApiServiceFactory(a<c0.a> clientBuilderProvider, a<t.b_2> retrofitBuilderProvider) {
        this.clientBuilderProvider = clientBuilderProvider;
        this.retrofitBuilderProvider = retrofitBuilderProvider;
    }

    public static ApiServiceFactory create(a<c0.a> clientBuilderProvider,
                                           a<t.b_2> retrofitBuilderProvider) {
        return new ApiServiceFactory(clientBuilderProvider, retrofitBuilderProvider);
    }

    /**
     * Builds directly from ready builders, skipping the holders.
     */
    public static SnapApiProvider newInstance(c0.a clientBuilder, t.b_2 retrofitBuilder) {
        return new SnapApiProvider(clientBuilder, retrofitBuilder);
    }

    @Override
    public SnapApiProvider get() {
        return newInstance(clientBuilderProvider.get(), retrofitBuilderProvider.get());
    }
}
