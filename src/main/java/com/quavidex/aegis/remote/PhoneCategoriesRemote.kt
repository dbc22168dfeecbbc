package com.quavidex.aegis.remote

import com.quavidex.api.aegis.data.dto.CategoryListDTO

import e.b.p.b.p

/**
 * Categories are requested for one locale string at a time.
 */
interface PhoneCategoriesRemote {
  fun getReportCategories(locale: String): p<CategoryListDTO>
}
