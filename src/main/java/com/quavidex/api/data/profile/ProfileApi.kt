/*
 * Retrofit endpoints for caller profiles at API version 3_0: one posts a ScopedEvent and returns a
 * CallerProfile, the other fetches CacheKeys for a profile scope and a cache scope. Both wrap
 * results in Response, so HTTP error statuses arrive as emitted items rather than Observable
 * errors, while transport failures still error.
 */
package com.quavidex.api.data.profile

import com.quavidex.api.data.dto.v3.CallerProfile
import com.quavidex.api.data.performance.CacheKeys
import com.quavidex.api.data.performance.ScopedEvent

import io.reactivex.rxjava3.core.Observable

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface ProfileApi {

    @POST("phone_numbers/eventProfile")
    @Headers("Content-type: application/json; version=3_0")
    fun postEventProfile(
        @Body scopedEvent: ScopedEvent
    ): Observable<Response<CallerProfile>>


    /**
     * The two dates may be null, and Retrofit then leaves that query parameter out.
     */
    @GET("caches/profileCache")
    @Headers("Accept: application/json; version=3_0")
    fun getProfileCache(
        @Query("profileScope") profileScope: String,
        @Query("cacheScope") cacheScope: String,
        @Query("languageCacheDate") languageCacheDate: String?,
        @Query("profileCacheDate") profileCacheDate: String?
    ): Observable<Response<CacheKeys>>
}
