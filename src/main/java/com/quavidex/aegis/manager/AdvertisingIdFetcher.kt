/*
 * Reads the Google Play services advertising ID and stores it in AppSettings, exposing only
 * completion. Nothing runs until the Completable is subscribed. The read blocks, and no scheduler
 * is applied here, so the caller chooses the thread.
 */
package com.quavidex.aegis.manager

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.quavidex.aegis.preferences.AppSettings
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

class AdvertisingIdFetcher(private val context: Context, private val userSharedPreferences: AppSettings) {

    fun syncAdvertisingId(): Completable {
        return fetchAdvertisingId()
            .map { saveAdvertisingId(it) }
            .ignoreElement()
    }

    private fun saveAdvertisingId(advertisingId: String) {
        userSharedPreferences.advertisingId = advertisingId
    }

    private fun fetchAdvertisingId(): Single<String> {
        return Single.fromCallable { getAdvertisingIdFromGoogle() }
    }

    private fun getAdvertisingIdFromGoogle(): String {
        // A null id throws NullPointerException, which fromCallable turns into an error of the
        // returned Completable.
        return AdvertisingIdClient.getAdvertisingIdInfo(context).id!!
    }
}
