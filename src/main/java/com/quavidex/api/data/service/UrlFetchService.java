/*
 * Streams the body of a GET to a URL given per call, without buffering it; callers must close it.
 */
package com.quavidex.api.data.service;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface UrlFetchService {
    @GET
    @Streaming
    Observable<ResponseBody> fetchUrl(@Url String url);
}
