package com.quavidex.aegis.di2;

import com.quavidex.aegis.data.api.SnapFuzzyResponseJsonAdapter;
import com.quavidex.aegis.util.MoshiHolder;

import retrofit2.y.b.a;

public abstract class MoshiModule {

    /**
     * Builds a Moshi {@link com.squareup.moshi.t} instance from the one held by {@link MoshiHolder}
     * with the {@link SnapFuzzyResponseJsonAdapter} added.
     *
     * @param adapter
     */
    public static com.squareup.moshi.t provideMoshi(SnapFuzzyResponseJsonAdapter adapter) {
        // Each call builds a new instance. The result is never stored back in MoshiHolder.
        com.squareup.moshi.t.b_2 builder = MoshiHolder.getMoshi().i();
        builder.b(adapter);
        return builder.e();
    }

    /**
     * Provides the Moshi based converter factory {@link a} for REST calls.
     *
     * @param moshi
     */
    public static a provideConverterAdapter(com.squareup.moshi.t moshi) {
        // Wraps the given Moshi, so the snap adapter added in provideMoshi applies to it.
        return a.f(moshi);
    }

    /**
     * Provides a new {@link SnapFuzzyResponseJsonAdapter}.
     */
    public static SnapFuzzyResponseJsonAdapter provideSnapAdapter() {
        // Returns a new adapter on every call.
        return new SnapFuzzyResponseJsonAdapter();
    }

}
