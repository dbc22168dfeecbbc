package com.quavidex.api.data.service;

import e.b.p.b.p;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface UrlFetchService {
    @GET
    @Streaming
    p<ResponseBody> fetchUrl(@Url String url);
}
