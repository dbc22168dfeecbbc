/*
 * Fetches report categories from ReportCategoryApi and passes the raw call through four
 * transformers in a fixed order. The injected AppSettings is shared with the first two. Each
 * request builds fresh transformer instances, so none are reused between calls.
 */
package com.quavidex.aegis.remote

import com.quavidex.aegis.client.mapping.AuthErrorTransformer
import com.quavidex.aegis.client.mapping.BodyTransformer
import com.quavidex.aegis.client.mapping.ServiceTierTransformer
import com.quavidex.aegis.preferences.AppSettings
import com.quavidex.aegis.exception.ActionErrorTransformer
import com.quavidex.api.aegis.data.api.ReportCategoryApi
import com.quavidex.api.aegis.data.dto.CategoryListDTO
import com.quavidex.api.data.LibApiConstants

import io.reactivex.rxjava3.core.Observable

class PhoneCategoriesRemoteImpl(private val phonesApi: ReportCategoryApi,
    private val userSharedPreferences: AppSettings) : PhoneCategoriesRemote {

  /**
   * Because ActionErrorTransformer is composed last, it sits downstream of all earlier stages and
   * tags them with GET_REPORT_CATEGORIES.
   */
  override fun getReportCategories(locale: String): Observable<CategoryListDTO> {
    return phonesApi.getCategories(locale)
        .compose(AuthErrorTransformer(userSharedPreferences))
        .compose(ServiceTierTransformer(userSharedPreferences))
        .compose(BodyTransformer())
        .compose(ActionErrorTransformer(LibApiConstants.HTTP_ACTIONS.GET_REPORT_CATEGORIES))
  }

}
