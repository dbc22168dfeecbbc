package app.repost.di;

import com.google.gson.Gson;
import com.quavidex.api.data.service.EventPostService;

import app.repost.calls.SendPhoneEventUploader;

import d.b.b_2;
import d.b.d_2;

/**
 * Repost call factory
 */
public final class RepostCallDFactory implements b_2<SendPhoneEventUploader> {

    /**
     * Gets the send-phone-event adapter from the module; the component supplies a fresh gson and
     * dataStore for each call.
     */
    public static SendPhoneEventUploader provideCallD(ApiAdapterModule module, Gson gson, EventPostService dataStore) {
        SendPhoneEventUploader provider = module.provideSendPhoneEventApiAdapter(gson, dataStore);
        d_2.d(provider);
        return provider;
    }

}
