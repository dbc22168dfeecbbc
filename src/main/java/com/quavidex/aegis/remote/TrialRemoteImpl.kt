package com.quavidex.aegis.remote

import com.quavidex.aegis.client.mapping.AuthErrorTransformer
import com.quavidex.aegis.client.mapping.BodyTransformer
import com.quavidex.aegis.client.mapping.ServiceTierTransformer
import com.quavidex.aegis.preferences.AppSettings
import com.quavidex.aegis.exception.ActionErrorTransformer
import com.quavidex.api.aegis.data.api.TrialApi
import com.quavidex.api.aegis.data.dto.DeleteTrialRequest
import com.quavidex.api.aegis.data.dto.PostTrialRequest
import com.quavidex.api.aegis.data.dto.TrialsResponse
import com.quavidex.api.data.LibApiConstants

import e.b.p.b.p

import retrofit2.Response

class TrialRemoteImpl(
    private val trialApi: TrialApi,
    private val userSharedPreferences: AppSettings

) : TrialRemote {

  /**
   * Each call applies AuthErrorTransformer, then ServiceTierTransformer, then
   * ActionErrorTransformer. Each tags ActionErrorTransformer with its own HTTP_ACTIONS value. Only
   * this getter adds BodyTransformer, because it returns the DTO.
   */
  override fun getTrial(ctn: String): p<TrialsResponse> {
    return trialApi.getTrial(ctn)
        .i(AuthErrorTransformer(userSharedPreferences))
        .i(ServiceTierTransformer(userSharedPreferences))
        .i(BodyTransformer())
        .i(ActionErrorTransformer(LibApiConstants.HTTP_ACTIONS.GET_TRIAL))
  }

  /**
   * No BodyTransformer here, because the caller receives the whole Response<Void>.
   */
  override fun deleteTrial(ctn: String, deleteTrialDTO: DeleteTrialRequest): p<Response<Void>> {
    return trialApi.deleteTrial(ctn, deleteTrialDTO)
        .i(AuthErrorTransformer(userSharedPreferences))
        .i(ServiceTierTransformer(userSharedPreferences))
        .i(ActionErrorTransformer(LibApiConstants.HTTP_ACTIONS.DELETE_TRIAL))
  }

  /**
   * Like deleteTrial, this returns the Response itself. Its action tag POST_TRIAL must stay
   * distinct from DELETE_TRIAL.
   */
  override fun postTrial(ctn: String, postTrialDTO: PostTrialRequest): p<Response<Void>> {
    return trialApi.postTrial(ctn, postTrialDTO)
        .i(AuthErrorTransformer(userSharedPreferences))
        .i(ServiceTierTransformer(userSharedPreferences))
        .i(ActionErrorTransformer(LibApiConstants.HTTP_ACTIONS.POST_TRIAL))
  }

}
