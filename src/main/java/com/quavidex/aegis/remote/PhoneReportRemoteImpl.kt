/*
 * Submits a CategoryFeedbackDTO through ReportSubmitApi, applying AuthErrorTransformer, then
 * ServiceTierTransformer, then ActionErrorTransformer.
 */
package com.quavidex.aegis.remote

import com.quavidex.aegis.client.mapping.AuthErrorTransformer
import com.quavidex.aegis.client.mapping.ServiceTierTransformer
import com.quavidex.aegis.preferences.AppSettings
import com.quavidex.aegis.exception.ActionErrorTransformer
import com.quavidex.api.aegis.data.api.ReportSubmitApi
import com.quavidex.api.aegis.data.dto.CategoryFeedbackDTO
import com.quavidex.api.data.LibApiConstants

import io.reactivex.rxjava3.core.Observable

import retrofit2.Response

class PhoneReportRemoteImpl(private val ingestionApi: ReportSubmitApi,
    private val userSharedPreferences: AppSettings) : PhoneReportRemote {

  /**
   * Unlike the category fetch, no BodyTransformer is applied, so subscribers get the
   * Response<Void> itself; the final stage uses POST_PHONE_REPORT_ITEM.
   */
  override fun postPhoneReport(reportDto: CategoryFeedbackDTO): Observable<Response<Void>> {
    return ingestionApi.submitReport(reportDto)
        .compose(AuthErrorTransformer(userSharedPreferences))
        .compose(ServiceTierTransformer(userSharedPreferences))
        .compose(ActionErrorTransformer(LibApiConstants.HTTP_ACTIONS.POST_PHONE_REPORT_ITEM))
  }

}
