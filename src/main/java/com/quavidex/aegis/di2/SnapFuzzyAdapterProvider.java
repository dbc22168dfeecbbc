/*
 * Dagger factory for SnapFuzzyResponseJsonAdapter with no dependencies; get returns a new adapter
 * from MoshiModule.provideSnapAdapter on every call.
 */
package com.quavidex.aegis.di2;

import com.quavidex.aegis.data.api.SnapFuzzyResponseJsonAdapter;

public final class SnapFuzzyAdapterProvider implements dagger.internal.Factory<SnapFuzzyResponseJsonAdapter> {

    private static final class SingletonHolder {
        private static final SnapFuzzyAdapterProvider INSTANCE = new SnapFuzzyAdapterProvider();
    }

    /**
     * The factory holds no state, so create hands out one shared instance, made when the nested
     * holder class is first loaded by this call.
     */
    public static SnapFuzzyAdapterProvider create() {
        return SnapFuzzyAdapterProvider.SingletonHolder.INSTANCE;
    }

    public static SnapFuzzyResponseJsonAdapter provideFuzzyAdapter() {
        SnapFuzzyResponseJsonAdapter adapter = MoshiModule.provideSnapAdapter();
        dagger.internal.Preconditions.checkNotNullFromProvides(adapter);
        return adapter;
    }

    @Override
    public SnapFuzzyResponseJsonAdapter get() {
        return provideFuzzyAdapter();
    }
}
