package app.repost.di;

import com.google.gson.Gson;
import com.quavidex.api.data.service.EventPostService;

import app.repost.calls.PlacesTrackEventUploader;

import d.b.b_2;
import d.b.d_2;

/**
 * Repost call factory
 */
public final class RepostCallBFactory implements b_2<PlacesTrackEventUploader> {

    /**
     * Gets the places-track adapter from the module; the component supplies a fresh gson and
     * dataStore for each call.
     */
    public static PlacesTrackEventUploader provideCallB(ApiAdapterModule module, Gson gson, EventPostService dataStore) {
        PlacesTrackEventUploader provider = module.providePlacesTrackEventApiAdapter(gson, dataStore);
        d_2.d(provider);
        return provider;
    }
}
