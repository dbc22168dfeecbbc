package app.repost.di;

import com.google.gson.Gson;
import com.quavidex.api.data.service.EventPostService;

import app.repost.calls.UserFeedbackUploader;

import d.b.b_2;
import d.b.d_2;

/**
 * Repost call factory
 */
public final class RepostCallCFactory implements b_2<UserFeedbackUploader> {

    /**
     * Gets the user-feedback adapter from the module; the component supplies a fresh gson and
     * dataStore for each call.
     */
    public static UserFeedbackUploader provideCallC(ApiAdapterModule module, Gson gson, EventPostService dataStore) {
        UserFeedbackUploader provider = module.provideUserFeedbackApiAdapter(gson, dataStore);
        d_2.d(provider);
        return provider;
    }
}
