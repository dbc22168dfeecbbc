/*
 * Retrofit endpoint that POSTs a list of SnapRequest to the root path and emits the full Response
 * wrapping a SnapResponse once.
 */
package com.quavidex.aegis.data.api

import androidx.annotation.Keep
import com.quavidex.aegis.util.RetryMarker
import io.reactivex.rxjava3.core.Single
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * This is a convenience interface for SNAP requests
 */
@Keep
interface SnapApi {

    @RetryMarker
    @POST("/")
    fun snapToken(@Body @RetryMarker request: List<SnapRequest>): Single<Response<SnapResponse>>
}
