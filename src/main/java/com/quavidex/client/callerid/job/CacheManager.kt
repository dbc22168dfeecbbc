/*
 * Declares the cache clearing and refresh operations as RxJava Completables, plus the source
 * types, each with its own row limit.
 */
package com.quavidex.client.callerid.job

import io.reactivex.rxjava3.core.Completable

interface CacheManager {
    fun deleteAllTranslations(): Completable

    fun deleteAllProfileCache(): Completable

    fun refreshCache(): Completable

    enum class CacheSourceType(var rowLimit: Int) {
        TRANSLATION(Int.MAX_VALUE), CALLER_PROFILE(5000)
    }
}
