package com.quavidex.aegis.di2;

import retrofit2.y.b.a;

public final class MoshiConverterFactoryProvider implements d.b.b_2<a> {
    private final f.a.a<com.squareup.moshi.t> moshiProvider;

    public MoshiConverterFactoryProvider(f.a.a<com.squareup.moshi.t> moshiProvider) {
        this.moshiProvider = moshiProvider;
    }

    public static MoshiConverterFactoryProvider create(f.a.a<com.squareup.moshi.t> moshiProvider) {
        return new MoshiConverterFactoryProvider(moshiProvider);
    }

    /**
     * The Moshi passed in should come from MoshiProvider, or the snap adapter is missing.
     */
    public static a provideConverterFactory(com.squareup.moshi.t moshi) {
        a factory = MoshiModule.provideConverterAdapter(moshi);
        d.b.d_2.d(factory);
        return factory;
    }

    @Override
    public a get() {
        // Builds a new converter factory on every get().
        return provideConverterFactory(moshiProvider.get());
    }
}
