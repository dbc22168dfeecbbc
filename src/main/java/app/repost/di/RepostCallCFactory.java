/*
 * Static helper that asks ApiAdapterModule for a UserFeedbackUploader built from the passed Gson
 * and service. A null result throws, and the helper keeps no state of its own.
 */
package app.repost.di;

import com.google.gson.Gson;
import com.quavidex.api.data.service.EventPostService;

import app.repost.calls.UserFeedbackUploader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Repost call factory
 */
public final class RepostCallCFactory {

    public static UserFeedbackUploader provideCallC(ApiAdapterModule module, Gson gson, EventPostService dataStore) {
        UserFeedbackUploader provider = module.provideUserFeedbackApiAdapter(gson, dataStore);
        Preconditions.checkNotNullFromProvides(provider);
        return provider;
    }
}
