/*
 * Declares the Retrofit call that posts a trial-offer response for one phone number, as a
 * Completable with no response body.
 */
package com.quavidex.aegis.data.api

import com.quavidex.aegis.data.dto.TrialOfferResponseDTO
import io.reactivex.rxjava3.core.Completable
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface CarrierTrialApi {

    /**
     * The ctn argument is placed into the {ctn} path segment, and the DTO becomes the request
     * body.
     */
    @POST("/v3/carriers/att/ctns/{ctn}/subscription/trial/responses")
    fun submitTrialResponse(
        @Path("ctn") ctn: String,
        @Body trialOfferResponse: TrialOfferResponseDTO
    ): Completable
}
