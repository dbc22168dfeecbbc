/*
 * Implements trial reads and writes over TrialApi. Each call is wrapped first in
 * AuthErrorTransformer and then in ServiceTierTransformer, both fed the shared AppSettings. Only
 * getTrial adds BodyTransformer, which matches its GetTrialDTO return type. Each method ends with
 * an ActionErrorTransformer built with its own HTTP action constant.
 */
package com.quavidex.aegis.remote

import com.quavidex.aegis.client.mapping.AuthErrorTransformer
import com.quavidex.aegis.client.mapping.BodyTransformer
import com.quavidex.aegis.client.mapping.ServiceTierTransformer
import com.quavidex.aegis.preferences.AppSettings
import com.quavidex.aegis.exception.ActionErrorTransformer
import com.quavidex.api.aegis.data.api.TrialApi
import com.quavidex.api.aegis.data.dto.DeleteTrialDTO
import com.quavidex.api.aegis.data.dto.PostTrialDTO
import com.quavidex.api.aegis.data.dto.GetTrialDTO
import com.quavidex.api.data.LibApiConstants

import io.reactivex.rxjava3.core.Observable

import retrofit2.Response

class TrialRemoteImpl(
    private val trialApi: TrialApi,
    private val userSharedPreferences: AppSettings

) : TrialRemote {

  /**
   * Order matters here: BodyTransformer comes before ActionErrorTransformer, so the GET_TRIAL
   * stage is downstream of every earlier step.
   */
  override fun getTrial(ctn: String): Observable<GetTrialDTO> {
    return trialApi.getTrial(ctn)
        .compose(AuthErrorTransformer(userSharedPreferences))
        .compose(ServiceTierTransformer(userSharedPreferences))
        .compose(BodyTransformer())
        .compose(ActionErrorTransformer(LibApiConstants.HTTP_ACTIONS.GET_TRIAL))
  }

  /**
   * The ctn and DTO go straight to TrialApi; with no body mapping, the Response<Void> reaches the
   * DELETE_TRIAL stage as is.
   */
  override fun deleteTrial(ctn: String, deleteTrialDTO: DeleteTrialDTO): Observable<Response<Void>> {
    return trialApi.deleteTrial(ctn, deleteTrialDTO)
        .compose(AuthErrorTransformer(userSharedPreferences))
        .compose(ServiceTierTransformer(userSharedPreferences))
        .compose(ActionErrorTransformer(LibApiConstants.HTTP_ACTIONS.DELETE_TRIAL))
  }

  /**
   * This uses the same chain as deleteTrial, differing only in the API call and the POST_TRIAL
   * action constant.
   */
  override fun postTrial(ctn: String, postTrialDTO: PostTrialDTO): Observable<Response<Void>> {
    return trialApi.postTrial(ctn, postTrialDTO)
        .compose(AuthErrorTransformer(userSharedPreferences))
        .compose(ServiceTierTransformer(userSharedPreferences))
        .compose(ActionErrorTransformer(LibApiConstants.HTTP_ACTIONS.POST_TRIAL))
  }

}
