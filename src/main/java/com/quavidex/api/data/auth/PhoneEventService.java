/*
 * Retrofit endpoint that POSTs a list of EventProfile objects as the JSON body of
 * phone_numbers/events. The Response of Void exposes only status and headers.
 */
package com.quavidex.api.data.auth;

import com.quavidex.api.data.dto.ingestion.EventProfile;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface PhoneEventService {
    @Headers({"Content-type: application/json; version=2_0"})
    @POST("phone_numbers/events")
    Observable<Response<java.lang.Void>> postPhoneEvents(@Body List<EventProfile> eventProfiles);
}
