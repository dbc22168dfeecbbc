/*
 * Dagger factory for the Moshi-backed Retrofit converter: get takes a Moshi from the provider and
 * passes it through MoshiModule.provideConverterAdapter, which wraps it with
 * MoshiConverterFactory.create.
 */
package com.quavidex.aegis.di2;

import retrofit2.converter.moshi.MoshiConverterFactory;

public final class MoshiConverterFactoryProvider implements dagger.internal.Factory<MoshiConverterFactory> {
    private final javax.inject.Provider<com.squareup.moshi.Moshi> moshiProvider;

    public MoshiConverterFactoryProvider(javax.inject.Provider<com.squareup.moshi.Moshi> moshiProvider) {
        this.moshiProvider = moshiProvider;
    }

    public static MoshiConverterFactoryProvider create(javax.inject.Provider<com.squareup.moshi.Moshi> moshiProvider) {
        return new MoshiConverterFactoryProvider(moshiProvider);
    }

    public static MoshiConverterFactory provideConverterFactory(com.squareup.moshi.Moshi moshi) {
        // The converter parses bodies with whatever adapters the given Moshi instance carries; a
        // null result stops here with NullPointerException.
        MoshiConverterFactory factory = MoshiModule.provideConverterAdapter(moshi);
        dagger.internal.Preconditions.checkNotNullFromProvides(factory);
        return factory;
    }

    @Override
    public MoshiConverterFactory get() {
        return provideConverterFactory(moshiProvider.get());
    }
}
