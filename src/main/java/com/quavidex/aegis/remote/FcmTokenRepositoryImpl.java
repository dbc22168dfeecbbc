/*
 * Registers a device push token by passing it to PushTokenApi.registerPushToken.
 * AuthErrorTransformer and ServiceTierTransformer share the AppSettings instance, and an
 * ActionErrorTransformer tagged REGISTER_FCM_TOKEN is applied last. Nothing is read from or
 * written to a local cache here.
 */
package com.quavidex.aegis.remote;

import com.quavidex.aegis.client.mapping.AuthErrorTransformer;
import com.quavidex.aegis.client.mapping.ServiceTierTransformer;
import com.quavidex.aegis.preferences.AppSettings;
import com.quavidex.aegis.data.db.room.contacts.LocalDataStore;
import com.quavidex.aegis.exception.ActionErrorTransformer;
import com.quavidex.api.aegis.data.api.PushTokenApi;
import com.quavidex.api.aegis.data.dto.DeviceTokenDTO;
import com.quavidex.api.data.LibApiConstants;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.Response;

public class FcmTokenRepositoryImpl implements FcmTokenRepository {
    private PushTokenApi api;
    private AppSettings timestamps;

    public FcmTokenRepositoryImpl(final PushTokenApi api, final LocalDataStore dao, final AppSettings timestamps) {
        this.api = api;
        this.timestamps = timestamps;
    }

    /**
     * No BodyTransformer is applied, so subscribers receive the Response itself rather than a
     * body.
     */
    @Override
    public Observable<Response<Void>> registerFcmToken(@retrofit2.http.Path("ctn") final String ctn, @retrofit2.http.Body final DeviceTokenDTO deviceToken) {
        return api.registerPushToken(ctn, deviceToken)
                .compose(new AuthErrorTransformer<>(timestamps))
                .compose(new ServiceTierTransformer<>(timestamps))
                .compose(new ActionErrorTransformer<>(LibApiConstants.HTTP_ACTIONS.REGISTER_FCM_TOKEN));
    }
}
