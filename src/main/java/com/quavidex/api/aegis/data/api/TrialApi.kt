/*
 * Retrofit calls that read, start and end the trial subscription for a line identified by ctn,
 * under the fixed carrier path segment att. Each call returns an Observable of Response, so
 * callers check the HTTP status themselves.
 */
package com.quavidex.api.aegis.data.api

import com.quavidex.api.aegis.data.dto.DeleteTrialDTO
import com.quavidex.api.aegis.data.dto.GetTrialDTO
import com.quavidex.api.aegis.data.dto.PostTrialDTO
import io.reactivex.rxjava3.core.Observable
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.Path

interface TrialApi {
    @GET("carriers/att/ctns/{ctn}/subscription/trial")
    fun getTrial(@Path("ctn") ctn: String): Observable<Response<GetTrialDTO>>

    @POST("carriers/att/ctns/{ctn}/subscription/trial")
    fun postTrial(@Path("ctn") ctn: String,
                  @Body body: PostTrialDTO): Observable<Response<Void>>

    @HTTP(method = "DELETE", path = "carriers/att/ctns/{ctn}/subscription/trial", hasBody = true)
    fun deleteTrial(@Path("ctn") ctn: String,
                    @Body body: DeleteTrialDTO): Observable<Response<Void>>
}
