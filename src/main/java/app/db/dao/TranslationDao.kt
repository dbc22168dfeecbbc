/*
 * Forwards translation operations to the database's translation DAO, mapping each TranslationEntry
 * to an entity on insert.
 */
package app.db.dao

import data.mapper.toLookupEntity
import com.quavidex.client.database.db.HiyaRoomDb
import com.quavidex.client.model.TranslationEntry

open class TranslationDao(private val db: HiyaRoomDb) {
    open fun clearTranslations() {
        db.translationDao().clearAll()
    }

    /**
     * Returns whatever findCountryCode yields for the key, null included.
     */
    open fun getTranslation(key: String): String? {
        return db.translationDao().findCountryCode(key)
    }

    open fun insertTranslations(translated: List<TranslationEntry>) {
        db.translationDao().insertAll(translated.map { it.toLookupEntity() })
    }
}
