/*
 * Streams a file from a URL given per call, with If-None-Match set to the ETag, so an unchanged
 * file can return 304. Callers must close the body.
 */
package com.quavidex.api.data.service;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface FileFetchService {
    @GET
    @Streaming
    Observable<Response<ResponseBody>> fetchFile(@Url String url, @Header("If-None-Match") String eTag);
}
