/*
 * Stores and applies translated display strings through the database translation DAO. Each
 * operation is a lazy Rx source whose database work runs on the subscribing thread at subscription
 * time. translateResponse looks up seven display fields of a CallerId through translateString2. It
 * then lets CallerIdMapper build a result that uses those lookups as overrides.
 */
package com.quavidex.client.callerid.dao

import app.cache.ingestion.CallerIdMapper
import app.db.dao.TranslationDao as DbTranslationDao
import com.quavidex.axolotl.exception.DatabaseException
import com.quavidex.client.model.CallerId
import com.quavidex.client.model.TranslationEntry
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

class TranslationDao(private val dbOp: DbTranslationDao,
                     private val callerIdMapper: CallerIdMapper) {

    fun deleteAllTranslations(): Completable = Completable.create { emitter ->
        try {
            // Exceptions are wrapped in DatabaseException, so callers see one error type for
            // storage failures.
            dbOp.clearTranslations()
            emitter.onComplete()
        } catch (e: Exception) {
            emitter.onError(DatabaseException("Failed to deleteAllTranslations.", e))
        }
    }

    fun saveTranslations(translations: List<TranslationEntry>): Completable {
        return Completable.create { emitter ->
            try {
                dbOp.insertTranslations(translations)
                emitter.onComplete()
            } catch (e: Exception) {
                emitter.onError(DatabaseException("Failed to storeTranslatedStrings", e))
            }
        }
    }

    fun translateResponse(response: CallerId): Single<CallerId> {
        return Single.create<CallerId> {
            try {
                val name = translateString2(response.displayName)
                val description = translateString2(response.displayDescription)
                val detail = translateString2(response.displayDetail)
                val location = translateString2(response.displayLocation)
                val categoryName = translateString2(response.categoryName)
                val displayCategoryName = translateString2(response.displayCategoryName)
                val displayLineType = translateString2(response.displayLineType)

                // All seven values go in, including empty ones from untranslated fields; an
                // exception from a lookup or from the mapper reaches the Single unwrapped, not as
                // a DatabaseException.
                val res = callerIdMapper.withOverrides(
                        response,
                        name, description, detail, location, categoryName, displayCategoryName, displayLineType)
                it.onSuccess(res)
            }
            catch(e: Exception) {
                it.onError(e)
            }
        }
    }

    // Only strings starting with the indicator are translation keys; anything else maps to an empty string
    fun translateString2(toTranslate: String, indicator: String = "~"): String {
        return when (toTranslate.isNotEmpty() && toTranslate.startsWith(indicator)) {
            // substring(1) drops one character, matching the one-character default marker:
            // "~greeting" looks up "greeting", and a missing row gives an empty string.
            true -> dbOp.getTranslation(toTranslate.substring(1)).orEmpty()
            false -> ""
        }
    }
}
