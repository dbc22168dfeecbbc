/*
 * Room row in call_log keyed by listIndex, which CallLogDao sorts on, with IdentityEventDTO fields
 * embedded as columns.
 */
package com.quavidex.aegis.data.db.room.entity

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.quavidex.api.aegis.data.dto.IdentityEventDTO

@Entity(tableName = "call_log")
data class CallLogEntity(
    @PrimaryKey val listIndex: Long,
    @Embedded val callLogItemDTO: IdentityEventDTO
)
