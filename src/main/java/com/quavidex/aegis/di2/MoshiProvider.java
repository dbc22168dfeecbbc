/*
 * Dagger factory for the Moshi instance: get obtains a SnapFuzzyResponseJsonAdapter from its
 * provider, and MoshiModule.provideMoshi copies the shared MoshiHolder instance through
 * newBuilder, adds that adapter and builds a new Moshi.
 */
package com.quavidex.aegis.di2;

import com.quavidex.aegis.data.api.SnapFuzzyResponseJsonAdapter;

import javax.inject.Provider;

public final class MoshiProvider implements dagger.internal.Factory<com.squareup.moshi.Moshi> {

    private final Provider<SnapFuzzyResponseJsonAdapter> adapterProvider;

    public MoshiProvider(Provider<SnapFuzzyResponseJsonAdapter> adapterProvider) {
        this.adapterProvider = adapterProvider;
    }

    public static MoshiProvider create(Provider<SnapFuzzyResponseJsonAdapter> adapterProvider) {
        return new MoshiProvider(adapterProvider);
    }

    public static com.squareup.moshi.Moshi provideMoshi(SnapFuzzyResponseJsonAdapter adapter) {
        // Each call builds a separate Moshi, leaving the one held by MoshiHolder unchanged.
        com.squareup.moshi.Moshi moshi = MoshiModule.provideMoshi(adapter);
        dagger.internal.Preconditions.checkNotNullFromProvides(moshi);
        return moshi;
    }

    @Override
    public com.squareup.moshi.Moshi get() {
        return provideMoshi(adapterProvider.get());
    }
}
