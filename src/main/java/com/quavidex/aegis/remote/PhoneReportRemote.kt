/*
 * Contract for submitting a category feedback report, emitting the raw HTTP Response with no body.
 */
package com.quavidex.aegis.remote

import com.quavidex.api.aegis.data.dto.CategoryFeedbackDTO

import io.reactivex.rxjava3.core.Observable

import retrofit2.Response

interface PhoneReportRemote {
  fun postPhoneReport(reportDto: CategoryFeedbackDTO): Observable<Response<Void>>
}
