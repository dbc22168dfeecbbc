/*
 * Copies the cache count and request-frequency values from response headers into CachePreferences,
 * skipping absent or non-numeric ones.
 */
package com.quavidex.client.callerid.dao

import com.quavidex.client.callerid.prefs.CachePreferences
import okhttp3.Headers

class CacheHeaderUpdater(private val prefs: CachePreferences) {

    fun updateFromHeaders(headers: Headers) {
        headers["X-Hiya-Cache-Number-Count"]?.toIntOrNull()?.also {
            prefs.getCache().setCacheCount(it)
        }
        // The header value is given in minutes
        headers["X-Hiya-Cache-Request-Frequency"]?.toLongOrNull()?.also {
            // For example, 15 minutes becomes 15 * 60 * 1000 = 900,000 ms.
            prefs.getCache().setCacheRequestFrequency(it * 60 * 1000)
        }
    }
}
