/*
 * Room row caching one lookup per ctn, with identity and reputation fields embedded as columns.
 * LookupDao.removeExpired compares timestamp against milliseconds, so timestamp must hold epoch
 * milliseconds.
 */
package com.quavidex.aegis.data.db.room.entity

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.quavidex.aegis.data.dto.IdentityData
import com.quavidex.aegis.data.dto.ReputationData

@Entity(tableName = LookupEntity.TABLE_NAME)
data class LookupEntity(
    @PrimaryKey val ctn: String = "",
    val timestamp: Long = 0,
    val isIdentified: Boolean = false,
    @Embedded val identityDataDTO: IdentityData,
    @Embedded val lookupReputationDataDTO: ReputationData
) {
    companion object {
        const val TABLE_NAME = "lookup"
    }
}
