/*
 * Looks up one local override by phone number and maps the row to a LocalOverrideId, yielding null
 * when the lookup returns null.
 */
package app.db.dao

import data.mapper.toReputationModel
import com.quavidex.client.database.db.HiyaRoomDb
import com.quavidex.client.model.LocalOverrideId

open class LocalOverrideDao(private val db: HiyaRoomDb) {
    open fun getLocalOverride(phone: String): LocalOverrideId? {
        return db.localOverrideDao().findByNumber(phone)?.toReputationModel()
    }
}
