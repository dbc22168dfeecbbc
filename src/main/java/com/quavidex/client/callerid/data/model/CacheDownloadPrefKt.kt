/*
 * Maps each cache download preference to a fixed integer code: ANY gives 1 and WIFI_ONLY gives 2.
 */
package com.quavidex.client.callerid.data.model

import com.quavidex.client.callerid.data.model.CacheDownloadSetting.CacheDownloadPref

fun CacheDownloadPref.toPrefCode(): Int = when (this) {
    CacheDownloadSetting.CacheDownloadPref.ANY -> 1
    CacheDownloadSetting.CacheDownloadPref.WIFI_ONLY -> 2
}
