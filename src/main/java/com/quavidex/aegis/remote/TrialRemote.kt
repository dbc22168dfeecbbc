/*
 * Contract for reading, deleting and creating a trial keyed by a ctn string; only the read emits a
 * DTO body.
 */
package com.quavidex.aegis.remote

import com.quavidex.api.aegis.data.dto.DeleteTrialDTO
import com.quavidex.api.aegis.data.dto.PostTrialDTO
import com.quavidex.api.aegis.data.dto.GetTrialDTO

import io.reactivex.rxjava3.core.Observable

import retrofit2.Response

interface TrialRemote {
  fun getTrial(ctn: String): Observable<GetTrialDTO>

  /**
   * Both writes send a DTO together with the ctn and emit the raw Response.
   */
  fun deleteTrial(ctn: String, deleteTrialDTO: DeleteTrialDTO): Observable<Response<Void>>

  fun postTrial(ctn: String, postTrialDTO: PostTrialDTO): Observable<Response<Void>>

}
