/*
 * Static helper that asks ApiAdapterModule for a SendPhoneEventUploader built from the passed Gson
 * and service. A null result throws, and the helper keeps no state between calls.
 */
package app.repost.di;

import com.google.gson.Gson;
import com.quavidex.api.data.service.EventPostService;

import app.repost.calls.SendPhoneEventUploader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Repost call factory
 */
public final class RepostCallDFactory {

    public static SendPhoneEventUploader provideCallD(ApiAdapterModule module, Gson gson, EventPostService dataStore) {
        SendPhoneEventUploader provider = module.provideSendPhoneEventApiAdapter(gson, dataStore);
        Preconditions.checkNotNullFromProvides(provider);
        return provider;
    }

}
