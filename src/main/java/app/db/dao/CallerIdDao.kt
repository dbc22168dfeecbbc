/*
 * Adapts the Room caller DAO to CallerId models. Reads convert rows with toContactModel, and
 * writes convert with toContactEntity. Removal and trimming pass enum names down rather than the
 * enums, and single inserts reuse the batch insertAll path.
 */
package app.db.dao

import data.mapper.toContactEntity
import data.mapper.toContactModel
import com.quavidex.client.database.db.HiyaRoomDb
import com.quavidex.client.model.CallerId
import com.quavidex.axolotl.callprotect.data.callerprofile.ReputationLevel
import com.quavidex.client.model.SourceType

open class CallerIdDao(private val db: HiyaRoomDb) {

    open fun removeByReputationLevels(level: Set<ReputationLevel>) {
        level.forEach { db.callerDao().deleteByPhone(it.name) }
    }

    open fun removeBySourceTypes(type: Set<SourceType>) {
        type.forEach { db.callerDao().deleteByNumber(it.name) }
    }

    open fun trimEventProfiles() {
        limitSourceLifetime(SourceType.EVENT_PROFILE, 2000)
    }

    open fun deleteOlderThan(l: Long) {
        db.callerDao().deleteById(l)
    }

    /**
     * Counts rows for the source type's name, and only when that count exceeds l passes the excess
     * to updateTimestamp. For example, 2500 rows with l = 2000 passes 500, and 2000 or fewer rows
     * calls nothing.
     */
    fun limitSourceLifetime(sourceType: SourceType, l: Long) {
        val now = db.callerDao().countByPhone(sourceType.name)
        if (now > l) {
            db.callerDao().updateTimestamp(sourceType.name, now - l)
        }
    }

    open fun getCallerId(phone: String, types: Set<SourceType>): CallerId? {
        return db.callerDao().findByPhone(phone, types.map { it.name }.toMutableSet<String?>())?.toContactModel()
    }

    /**
     * Both !! operators throw NullPointerException on a null result list or a null row. associate
     * keys by phoneNumber, so when two rows share a number the later one wins.
     */
    open fun getCallerIds(phoneNumbers: Set<String>, types: Set<SourceType>): Map<String, CallerId> {
        return db.callerDao()
            .findByPhones(phoneNumbers.toMutableSet<String?>(), types.map { it.name }.toMutableSet<String?>())!!
            .associate { it!!.phoneNumber to it.toContactModel() }
    }

    open fun insertCallerId(callerId: CallerId) {
        insertCallerIds(listOf(callerId))
    }

    open fun insertCallerIds(callerIds: List<CallerId>) {
        db.callerDao().insertAll(callerIds.map { it.toContactEntity() })
    }

    open fun updateCallerId(callerId: CallerId) {
        db.callerDao().insert(callerId.toContactEntity())
    }
}
