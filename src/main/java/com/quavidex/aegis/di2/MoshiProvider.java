package com.quavidex.aegis.di2;

import com.quavidex.aegis.data.api.SnapFuzzyResponseJsonAdapter;

import f.a.a;

public final class MoshiProvider implements d.b.b_2<com.squareup.moshi.t> {

    private final a<SnapFuzzyResponseJsonAdapter> adapterProvider;

    public MoshiProvider(a<SnapFuzzyResponseJsonAdapter> adapterProvider) {
        this.adapterProvider = adapterProvider;
    }

    public static MoshiProvider create(a<SnapFuzzyResponseJsonAdapter> adapterProvider) {
        return new MoshiProvider(adapterProvider);
    }

    /**
     * Each call copies the MoshiHolder instance and adds the given adapter to the copy.
     */
    public static com.squareup.moshi.t provideMoshi(SnapFuzzyResponseJsonAdapter adapter) {
        com.squareup.moshi.t moshi = MoshiModule.provideMoshi(adapter);
        d.b.d_2.d(moshi);
        return moshi;
    }

    @Override
    public com.squareup.moshi.t get() {
        // Reads the adapter provider on every get(), so each Moshi gets the adapter that provider
        // returns.
        return provideMoshi(adapterProvider.get());
    }
}
