/*
 * Room row for the deny list keyed by phoneNumber; the embedded PhoneNumberDTO fields become
 * columns, and TABLE_NAME feeds the DenyListDao queries.
 */
package com.quavidex.aegis.data.db.room.entity

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.quavidex.api.aegis.data.dto.PhoneNumberDTO

@Entity(tableName = DenyListEntity.TABLE_NAME)
data class DenyListEntity(
    @PrimaryKey val phoneNumber: String,
    @Embedded val denyListNumber: PhoneNumberDTO
) {
    companion object {
        const val TABLE_NAME = "deny_list"
    }
}
