/*
 * Static helper that obtains the PerformanceEventUploader from ApiAdapterModule using the given
 * Gson and service. It throws if the module returns null and keeps no state of its own.
 */
package app.repost.di;

import com.google.gson.Gson;
import com.quavidex.api.data.service.EventPostService;

import app.repost.calls.PerformanceEventUploader;

/**
 * Repost call factory
 */
public final class RepostCallAFactory {

    public static PerformanceEventUploader provideCallA(ApiAdapterModule module, Gson gson, EventPostService dataStore) {
        PerformanceEventUploader provider = module.providePerformanceEventApiAdapter(gson, dataStore);
        dagger.internal.Preconditions.checkNotNullFromProvides(provider);
        return provider;
    }
}
