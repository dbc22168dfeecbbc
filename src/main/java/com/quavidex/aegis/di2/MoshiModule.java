package com.quavidex.aegis.di2;

import com.quavidex.aegis.data.api.SnapFuzzyResponseJsonAdapter;
import com.quavidex.aegis.util.MoshiHolder;

import retrofit2.converter.moshi.MoshiConverterFactory;

public abstract class MoshiModule {

    /**
     * Builds a Moshi {@link com.squareup.moshi.t} instance from the one held by {@link MoshiHolder}
     * with the {@link SnapFuzzyResponseJsonAdapter} added.
     *
     * @param adapter
     */
    public static com.squareup.moshi.Moshi provideMoshi(SnapFuzzyResponseJsonAdapter adapter) {
        // Each call builds a new instance. The result is never stored back in MoshiHolder.
        com.squareup.moshi.Moshi.Builder builder = MoshiHolder.getMoshi().newBuilder();
        builder.add(adapter);
        return builder.build();
    }

    /**
     * Provides the Moshi based converter factory {@link a} for REST calls.
     *
     * @param moshi
     */
    public static MoshiConverterFactory provideConverterAdapter(com.squareup.moshi.Moshi moshi) {
        // Wraps the given Moshi, so the snap adapter added in provideMoshi applies to it.
        return MoshiConverterFactory.create(moshi);
    }

    /**
     * Provides a new {@link SnapFuzzyResponseJsonAdapter}.
     */
    public static SnapFuzzyResponseJsonAdapter provideSnapAdapter() {
        // Returns a new adapter on every call.
        return new SnapFuzzyResponseJsonAdapter();
    }

}
