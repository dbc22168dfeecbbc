/*
 * Single-column Room table whose rows are unique private hashes.
 */
package com.quavidex.aegis.data.db.room.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "private_callers")
data class PrivateCallerEntity(
    @PrimaryKey val privateHash: String
)
