/*
 * Contract for registering a device push token for a ctn; callers get the raw Response.
 */
package com.quavidex.aegis.remote;

import com.quavidex.api.aegis.data.dto.DeviceTokenDTO;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.Response;

public interface FcmTokenRepository {

    Observable<Response<Void>> registerFcmToken(final String ctn, final DeviceTokenDTO deviceTokenDTO);
}
