/*
 * Contract for fetching report categories for a locale as an Observable.
 */
package com.quavidex.aegis.remote

import com.quavidex.api.aegis.data.dto.CategoryListDTO

import io.reactivex.rxjava3.core.Observable

interface PhoneCategoriesRemote {
  fun getReportCategories(locale: String): Observable<CategoryListDTO>
}
