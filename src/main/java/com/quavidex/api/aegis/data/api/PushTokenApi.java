/*
 * Declares one Retrofit POST that registers a device push token for a subscriber number, sending
 * DeviceTokenDTO as the JSON body and returning the raw Response.
 */
package com.quavidex.api.aegis.data.api;

import com.quavidex.api.aegis.data.dto.DeviceTokenDTO;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.Response;
import retrofit2.http.POST;

public interface PushTokenApi {
    @POST("carriers/att/ctns/{ctn}/pushToken/register")
    Observable<Response<Void>> registerPushToken(@retrofit2.http.Path("ctn") String ctn, @retrofit2.http.Body DeviceTokenDTO deviceTokenDTO);
}
