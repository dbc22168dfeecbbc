/*
 * Retrofit read of report categories, with the locale sent as a query parameter and the HTTP
 * status left for callers to check.
 */
package com.quavidex.api.aegis.data.api

import com.quavidex.api.aegis.data.dto.CategoryListDTO
import io.reactivex.rxjava3.core.Observable
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface ReportCategoryApi {

	@GET("phone_numbers/reports/categories")
	fun getCategories(@Query("locale") locale: String): Observable<Response<CategoryListDTO>>
}
