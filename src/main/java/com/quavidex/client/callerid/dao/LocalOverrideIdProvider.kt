/*
 * Looks up a locally stored override for a phone number after normalizing it with the user's
 * country code, and reports the result as a Maybe that succeeds, completes empty or fails.
 */
package com.quavidex.client.callerid.dao

import app.callerid.lookup.PerformanceManager
import app.assets.cache.PhoneUtils
import app.db.dao.LocalOverrideDao
import com.quavidex.api.data.dao.CountryCodeResolver
import com.quavidex.axolotl.exception.DatabaseException
import com.quavidex.client.model.LocalOverrideId
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.MaybeEmitter

class LocalOverrideIdProvider(
    private val localOverrideIdDbOp: LocalOverrideDao,
    private val userInfoDao: CountryCodeResolver,
    private val performanceManager: PerformanceManager
) {

    // Falls back to the input when the number cannot be parsed
    private fun String.formatPhoneNumberWithoutHashing(countryHint: String, countryCode: String): String {
        return PhoneUtils.normalizeWithoutHashing(this, countryHint, countryCode)?.phone ?: this
    }

    fun getLocalOverrideId(phone: String, countryHint: String): Maybe<LocalOverrideId> {
        // The lookup runs on each subscription, on the subscribing thread.
        return Maybe.create { subscribeLocalOverrideId(phone, countryHint, it) }
    }

    private fun subscribeLocalOverrideId(phone: String, countryHint: String, emitter: MaybeEmitter<LocalOverrideId>) {
        val trace = performanceManager.createTrace("getLocalOverrideId")
        try {
            trace.start()
            // An empty normalized number falls back to the raw input.
            val normalizedPhone = phone
                .formatPhoneNumberWithoutHashing(countryHint, userInfoDao.getCountryCode())
                .ifEmpty { phone }
            val localOverrideId = localOverrideIdDbOp.getLocalOverride(normalizedPhone)
            if (localOverrideId != null) {
                emitter.onSuccess(localOverrideId)
            } else {
                // When no override is stored, the Maybe completes without a value.
                emitter.onComplete()
            }
        } catch (e: Exception) {
            // Any failure, from normalization or the database, is reported as a DatabaseException
            // naming the phone.
            emitter.onError(DatabaseException("Failed to getLocalOverrideId = $phone with message: ${e.message}"))
        } finally {
            // The trace stops on both success and failure.
            trace.stop()
        }
    }
}
