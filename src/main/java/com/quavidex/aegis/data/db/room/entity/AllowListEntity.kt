/*
 * Room row for the allow list, keyed by phoneNumber, with the PhoneNumberRule fields flattened
 * into the same table by @Embedded.
 */
package com.quavidex.aegis.data.db.room.entity

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.quavidex.api.aegis.data.dto.PhoneNumberRule

@Entity(tableName = AllowListEntity.TABLE_NAME)
data class AllowListEntity(
    @PrimaryKey val phoneNumber: String,
    @Embedded val allowNumberDTO: PhoneNumberRule
) {
    companion object {
        const val TABLE_NAME = "allow_list"
    }
}
