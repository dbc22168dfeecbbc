/*
 * POSTs any object, serialized by Retrofit's converter, to a URL given per call; the response
 * carries only status and headers.
 */
package com.quavidex.api.data.service;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface EventPostService {
    @POST
    Observable<Response<java.lang.Void>> postEvent(@Url String url, @Body java.lang.Object request);
}
