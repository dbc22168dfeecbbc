/*
 * Wraps a SharedPreferences store that holds cache limits, timestamps and the profile cache
 * request frequency. Each read falls back to a built-in default when its key is absent. Setters
 * write with apply, so a change is visible in memory at once and reaches disk asynchronously.
 * getCacheRequestFrequency also enforces a floor: a stored value below the two-day default is
 * logged, overwritten and replaced in the result, and ProfileCacheJobScheduler uses that result as
 * the job period. The companion exposes the default so callers can compare job intervals against
 * it without an instance.
 */
package com.quavidex.client.callerid.prefs

import android.content.SharedPreferences
import app.callerid.common.time.TimeConverter as TimeFormatter
import com.quavidex.client.support.logging.Logger
import java.util.concurrent.TimeUnit

class Cache(
    private val sharedPref: SharedPreferences
) {
    /**
     * Zero, the value returned for an unset timestamp, yields an empty string instead of a
     * formatted epoch start.
     */
    private fun formatTimestamp(time: Long): String {
        if (time == 0L) {
            return ""
        }
        return TimeFormatter.formatTimeWithMillis(time)
    }

    fun getBackgroundCacheCount(): Int {
        return sharedPref.getInt(BG_CACHE_COUNT_KEY, BG_CACHE_COUNT)
    }

    fun getBackgroundCacheLastAccessedTtl(): Long {
        return sharedPref.getLong(
            BG_CACHE_LAST_ACCESSED_TTL_KEY,
            BG_CACHE_LAST_ACCESSED_TTL
        )
    }

    fun getFormattedSpammerCacheTimestamp(): String {
        return formatTimestamp(getSpammerCacheTimestamp())
    }

    fun getFormattedSpammerTranslationTimestamp(): String {
        return formatTimestamp(getSpammerTranslationTimestamp())
    }

    fun getImageCacheCount(): Int {
        return sharedPref.getInt(IMAGE_CACHE_COUNT_KEY, IMAGE_CACHE_COUNT)
    }

    fun getImageCacheLastAccessedTtl(): Long {
        return sharedPref.getLong(
            IMAGE_CACHE_LAST_ACCESSED_TTL_KEY,
            IMAGE_CACHE_LAST_ACCESSED_TTL
        )
    }

    /**
     * 0 means no timestamp has been stored.
     */
    fun getSpammerCacheTimestamp(): Long {
        return sharedPref.getLong(SPAMMER_CACHE_TIMESTAMP, 0)
    }

    fun getSpammerTranslationTimestamp(): Long {
        return sharedPref.getLong(SPAMMER_TRANSLATION_TIMESTAMP, 0)
    }

    /**
     * Unlike the background and image counts, this defaults to 0 rather than 100.
     */
    fun getCacheCount(): Int {
        return sharedPref.getInt(CACHE_COUNT_KEY, 0)
    }

    // A stored frequency below the default is reported and reset to the default.
    fun getCacheRequestFrequency(): Long {
        // Example: a stored 3,600,000 ms is below 172,800,000 ms, so the default is written back
        // and returned. A stored 259,200,000 ms is returned unchanged.
        val requestFrequency = sharedPref.getLong(CACHE_REQUEST_FREQUENCY_KEY, getDefaultRequestFrequency())
        if (requestFrequency < getDefaultRequestFrequency()) {
            Logger.e(CacheLogTag.tag, WrongProfileCacheFrequency(requestFrequency))
            // Writing the default back means later reads return it without logging again.
            sharedPref.edit().putLong(CACHE_REQUEST_FREQUENCY_KEY, getDefaultRequestFrequency()).apply()
            return getDefaultRequestFrequency()
        }
        return requestFrequency
    }

    fun setBackgroundCacheCount(count: Int) {
        sharedPref.edit().putInt(BG_CACHE_COUNT_KEY, count).apply()
    }

    fun setBackgroundCacheLastAccessedTtl(newValue: Long) {
        sharedPref.edit().putLong(BG_CACHE_LAST_ACCESSED_TTL_KEY, newValue).apply()
    }

    fun setImageCacheCount(count: Int) {
        sharedPref.edit().putInt(IMAGE_CACHE_COUNT_KEY, count).apply()
    }

    fun setImageCacheLastAccessedTtl(newValue: Long) {
        sharedPref.edit().putLong(IMAGE_CACHE_LAST_ACCESSED_TTL_KEY, newValue).apply()
    }

    fun setSpammerCacheTimestamp(timestamp: Long) {
        sharedPref.edit().putLong(SPAMMER_CACHE_TIMESTAMP, timestamp).apply()
    }

    fun setSpammerTranslationTimestamp(timestamp: Long) {
        sharedPref.edit().putLong(SPAMMER_TRANSLATION_TIMESTAMP, timestamp).apply()
    }

    fun setCacheCount(count: Int) {
        sharedPref.edit().putInt(CACHE_COUNT_KEY, count).apply()
    }

    /**
     * No floor is applied here; a low value is caught on the next getCacheRequestFrequency call.
     */
    fun setCacheRequestFrequency(value: Long) {
        sharedPref.edit().putLong(CACHE_REQUEST_FREQUENCY_KEY, value).apply()
    }

    companion object {
        private const val BG_CACHE_COUNT_KEY = "bg_cache_count_key"
        /**
         * Defaults like this one apply only while nothing is stored under the matching key.
         */
        private const val BG_CACHE_COUNT = 100
        private const val BG_CACHE_LAST_ACCESSED_TTL_KEY = "bg_cache_last_accessed_ttl_key"
        private const val BG_CACHE_LAST_ACCESSED_TTL = 5184000000L
        private const val IMAGE_CACHE_COUNT_KEY = "image_cache_count_key"
        private const val IMAGE_CACHE_COUNT = 100
        private const val IMAGE_CACHE_LAST_ACCESSED_TTL_KEY = "image_cache_last_accessed_ttl_key"
        private const val IMAGE_CACHE_LAST_ACCESSED_TTL = 5184000000L
        private const val SPAMMER_CACHE_TIMESTAMP = "spammer_cache_timestamp"
        private const val SPAMMER_TRANSLATION_TIMESTAMP = "spammer_translation_timestamp"
        private const val CACHE_COUNT_KEY = "cache_count_key"
        private const val CACHE_REQUEST_FREQUENCY_KEY = "cache_request_frequency_key"

        /**
         * Two days, 172,800,000 ms. It is the floor for the stored request frequency and for
         * pending job intervals.
         */
        private val defaultRequestFrequency = TimeUnit.DAYS.toMillis(2)

        fun getDefaultRequestFrequency(): Long {
            return defaultRequestFrequency
        }
    }

    /**
     * Passed to Logger.e by getCacheRequestFrequency and
     * ProfileCacheJobScheduler.cancelInvalidJob, with the bad value in its message.
     */
    class WrongProfileCacheFrequency(value: Long) : IllegalStateException("Invalid profile cache frequency ($value)")
}
