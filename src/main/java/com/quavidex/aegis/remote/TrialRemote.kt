package com.quavidex.aegis.remote

import com.quavidex.api.aegis.data.dto.DeleteTrialRequest
import com.quavidex.api.aegis.data.dto.PostTrialRequest
import com.quavidex.api.aegis.data.dto.TrialsResponse

import io.reactivex.rxjava3.core.Observable

import retrofit2.Response

/**
 * Trial lookup and changes, keyed by ctn. The write calls return the raw Response with a Void
 * body.
 */
interface TrialRemote {
  fun getTrial(ctn: String): Observable<TrialsResponse>

  fun deleteTrial(ctn: String, deleteTrialDTO: DeleteTrialRequest): Observable<Response<Void>>

  fun postTrial(ctn: String, postTrialDTO: PostTrialRequest): Observable<Response<Void>>

}
