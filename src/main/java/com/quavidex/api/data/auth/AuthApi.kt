/*
 * Retrofit endpoint that posts a GrantsRequest to auth/token and emits the TokenResponse as an
 * RxJava Observable.
 */
package com.quavidex.api.data.auth

import com.quavidex.api.data.dto.v2.GrantsRequest
import com.quavidex.api.data.dto.v2.TokenResponse

import io.reactivex.rxjava3.core.Observable

import retrofit2.http.Body
import retrofit2.http.POST

interface AuthApi {


    @POST("auth/token")
    fun requestAuthToken(@Body grantsRequest: GrantsRequest): Observable<TokenResponse>

}
