/*
 * Retrofit endpoint that GETs hash/hashCountries, asks for version 2_0 through the Accept header,
 * and emits the parsed HashCountryList.
 */
package com.quavidex.api.data.auth;

import com.quavidex.api.data.dto.v2.HashCountryList;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.http.GET;
import retrofit2.http.Headers;

public interface CountryHashService {
    @GET("hash/hashCountries")
    @Headers({"Accept: application/json; version=2_0"})
    Observable<HashCountryList> getHashCountries();
}
