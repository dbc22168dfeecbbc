/*
 * Room row of SpamReportDTO fields embedded as columns, keyed by phone and stamped with a
 * timestamp.
 */
package com.quavidex.aegis.data.db.room.entity

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.quavidex.api.aegis.data.dto.SpamReportDTO

@Entity(tableName = "phone_statistics")
data class PhoneStatisticsEntity(
    @PrimaryKey val phone: String,
    val timestamp: Long,
    @Embedded val phoneStatisticsDTO: SpamReportDTO
)
