/*
 * Pairs an on/off flag for cache download with its ANY or WIFI_ONLY preference.
 */
package com.quavidex.client.callerid.data.model

data class CacheDownloadSetting(val isCacheDownloadEnabled: Boolean, val cacheDownloadPref: CacheDownloadPref) {
    enum class CacheDownloadPref {
        ANY, WIFI_ONLY
    }
}
