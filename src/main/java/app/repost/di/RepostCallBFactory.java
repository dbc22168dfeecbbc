/*
 * Static helper that asks ApiAdapterModule for a PlacesTrackEventUploader built from the passed
 * Gson and service. It rejects a null result through checkNotNullFromProvides and holds no state.
 */
package app.repost.di;

import com.google.gson.Gson;
import com.quavidex.api.data.service.EventPostService;

import app.repost.calls.PlacesTrackEventUploader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Repost call factory
 */
public final class RepostCallBFactory {

    public static PlacesTrackEventUploader provideCallB(ApiAdapterModule module, Gson gson, EventPostService dataStore) {
        PlacesTrackEventUploader provider = module.providePlacesTrackEventApiAdapter(gson, dataStore);
        Preconditions.checkNotNullFromProvides(provider);
        return provider;
    }
}
