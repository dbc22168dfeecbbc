/*
 * Retrofit reads of report data for one phone number, passed as the raw_phone query. Responses are
 * wrapped in Response, so HTTP error statuses arrive as values.
 */
package com.quavidex.api.aegis.data.api

import com.quavidex.api.aegis.data.dto.SpamReportDTO
import com.quavidex.api.data.performance.report.ReportList
import io.reactivex.rxjava3.core.Observable
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface PhoneReportApi {

	@GET("phone_numbers/reports/statistics")
	fun getStatistics(@Query("raw_phone") rawPhone: String): Observable<Response<SpamReportDTO>>

	/**
	 * Adds device_locale and the commentsOnly flag as query parameters next to raw_phone.
	 */
	@GET("phone_numbers/reports")
	fun getReports(@Query("raw_phone") rawPhone: String,
				   @Query("device_locale") deviceLocale: String,
				   @Query("commentsOnly") commentsOnly: Boolean): Observable<Response<ReportList>>
}
