/*
 * Retrofit post of a category feedback body to phone_numbers/reports, returning a bodiless
 * Response for status checks.
 */
package com.quavidex.api.aegis.data.api

import com.quavidex.api.aegis.data.dto.CategoryFeedbackDTO
import io.reactivex.rxjava3.core.Observable
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface ReportSubmitApi {

	@POST("phone_numbers/reports")
	fun submitReport(@Body body: CategoryFeedbackDTO): Observable<Response<Void>>
}
