/*
 * Reads and writes the caller ID feature flags, language tag, profile cache frequency and download
 * setting in one SharedPreferences store. Most values are plain primitives with fixed defaults.
 * The download setting alone is kept as Gson JSON, and both its read and its write catch a Gson
 * exception and fall back instead of throwing. Writes use apply, so they reach disk asynchronously
 * but are visible to later reads at once.
 */
package com.quavidex.client.callerid.prefs

import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.JsonIOException
import com.google.gson.JsonSyntaxException
import com.quavidex.client.callerid.data.model.CacheDownloadSetting

class CallerIdPreferences(
    private val sharedPref: SharedPreferences,
    private val gson: Gson
) {
    fun getCacheDownloadSetting(): CacheDownloadSetting? {
        return try {
            // A missing key gives an empty string, for which Gson returns null instead of
            // throwing; malformed JSON throws JsonSyntaxException, handled below.
            gson.fromJson<CacheDownloadSetting>(
                sharedPref.getString(CACHE_DOWNLOAD_SETTING, ""),
                CacheDownloadSetting::class.java
            )
        } catch (e: JsonSyntaxException) {
            // Only syntax errors are caught; any other exception from Gson propagates to the
            // caller.
            null
        }
    }

    fun isCallerIdCacheEnabled(): Boolean {
        return sharedPref.getBoolean(CALLER_ID_CACHE, false)
    }

    fun isCalledIdEnabled(): Boolean {
        return sharedPref.getBoolean(CALLED_ID, false)
    }

    fun getConnectEnabled(): Int {
        // -1 is returned while nothing has been stored.
        return sharedPref.getInt(CONNECT_ENABLED, -1)
    }

    fun getUserLanguageTag(): String {
        // Returns an empty string when the key is unset.
        return sharedPref.getString(USER_LANGUAGE_TAG, "")!!
    }

    fun getProfileCacheFrequency(): Long {
        // -1 when unset; unlike Cache.getCacheRequestFrequency, no floor is applied.
        return sharedPref.getLong(KEY_PROFILE_CACHE_FREQ, -1)
    }

    /**
     * Exposes the raw store, so callers can change keys without going through these accessors.
     */
    fun getSharedPreferences(): SharedPreferences {
        return sharedPref
    }

    fun isSpamDetectionEnabled(): Boolean {
        return sharedPref.getBoolean(SPAM_DETECTION, false)
    }

    fun setCacheDownloadSetting(setting: CacheDownloadSetting?) {
        // A null setting is stored as the JSON text for null, which reads back as null. A
        // JsonIOException stores an empty string instead, which also reads back as null.
        getSharedPreferences().edit().putString(CACHE_DOWNLOAD_SETTING, try {
            gson.toJson(setting)
        } catch (e: JsonIOException) {
            ""
        }).apply()
    }

    fun setCallerIdCacheEnabled(enabled: Boolean) {
        sharedPref.edit().putBoolean(CALLER_ID_CACHE, enabled).apply()
    }

    fun setCalledIdEnabled(enabled: Boolean) {
        sharedPref.edit().putBoolean(CALLED_ID, enabled).apply()
    }

    fun setConnectEnabled(state: Int) {
        sharedPref.edit().putInt(CONNECT_ENABLED, state).apply()
    }

    fun setUserLanguageTag(value: String) {
        sharedPref.edit().putString(USER_LANGUAGE_TAG, value).apply()
    }

    fun setProfileCacheFrequency(requestFrequency: Long) {
        sharedPref.edit().putLong(KEY_PROFILE_CACHE_FREQ, requestFrequency).apply()
    }

    fun setSpamDetectionEnabled(enabled: Boolean) {
        sharedPref.edit().putBoolean(SPAM_DETECTION, enabled).apply()
    }

    private companion object {
        const val CACHE_DOWNLOAD_SETTING = "CACHE_DOWNLOAD_SETTING"
        const val CALLER_ID_CACHE = "CALLER_ID_CACHE"
        const val CALLED_ID = "CALLED_ID"
        const val CONNECT_ENABLED = "HIYA_CONNECT_ENABLED"
        const val USER_LANGUAGE_TAG = "USER_LANGUAGE_TAG"
        const val KEY_PROFILE_CACHE_FREQ = "KEY_PROFILE_CACHE_FREQ"
        const val SPAM_DETECTION = "SPAM_DETECTION"
    }
}
