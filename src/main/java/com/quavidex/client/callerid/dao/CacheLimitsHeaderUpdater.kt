/*
 * Reads four cache-limit headers from a response and writes each numeric one into the cache
 * settings in CachePreferences. Count limits are stored as given, while last-access limits are
 * multiplied by 1000. Each header is handled on its own, so one bad value does not stop the
 * others.
 */
package com.quavidex.client.callerid.dao

import com.quavidex.client.callerid.prefs.CachePreferences
import okhttp3.Headers

class CacheLimitsHeaderUpdater(private val prefs: CachePreferences) {

    fun updateFromHeaders(headers: Headers) {
        // orEmpty turns an absent header into an empty string, which the isNotEmpty checks below
        // then skip.
        val imageCountLimit: String = headers[IMAGE_CACHE_COUNT_HEADER].orEmpty()
        val imageLastAccessLimit: String = headers[IMAGE_CACHE_ACCESS_HEADER].orEmpty()
        val backgroundCountLimit: String = headers[BACKGROUND_CACHE_COUNT_HEADER].orEmpty()
        val backgroundLastAccessLimit: String = headers[BACKGROUND_CACHE_ACCESS_HEADER].orEmpty()

        if (imageCountLimit.isNotEmpty()) {
            imageCountLimit.toIntOrNull()?.also {
                // A present but non-numeric value is ignored here, and the remaining updates
                // still run.
                prefs.getCache().setImageCacheCount(it!!)
            }
        }

        if (imageLastAccessLimit.isNotEmpty()) {
            imageLastAccessLimit.toLongOrNull()?.also {
                // Scaled by 1000, so a header of 3600 stores 3,600,000; the background last-access
                // limit follows the same rule.
                prefs.getCache().setImageCacheLastAccessedTtl(it!! * 1000)
            }
        }

        // Parsed as Int, so a value outside Int range is skipped, just like a non-numeric one.
        if (backgroundCountLimit.isNotEmpty()) {
            backgroundCountLimit.toIntOrNull()?.also {
                prefs.getCache().setBackgroundCacheCount(it!!)
            }
        }

        if (backgroundLastAccessLimit.isNotEmpty()) {
            backgroundLastAccessLimit.toLongOrNull()?.also {
                prefs.getCache().setBackgroundCacheLastAccessedTtl(it!! * 1000)
            }
        }
    }

    companion object {
        private const val IMAGE_CACHE_COUNT_HEADER = "X-Hiya-Image-Cache-Count-Limit"
        private const val IMAGE_CACHE_ACCESS_HEADER = "X-Hiya-Image-Cache-Last-Access-Limit"
        private const val BACKGROUND_CACHE_COUNT_HEADER = "X-Hiya-Background-Cache-Count-Limit"
        private const val BACKGROUND_CACHE_ACCESS_HEADER = "X-Hiya-Background-Cache-Last-Access-Limit"
    }
}
