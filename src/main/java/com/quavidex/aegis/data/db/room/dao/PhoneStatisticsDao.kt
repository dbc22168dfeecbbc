/*
 * Room access to the phone_statistics table; findByPhone reads one row by its phone primary key
 * and returns null when none matches.
 */
package com.quavidex.aegis.data.db.room.dao

import androidx.room.Dao
import androidx.room.Query
import com.quavidex.aegis.data.db.room.entity.PhoneStatisticsEntity

@Dao
interface PhoneStatisticsDao : EntityDao<PhoneStatisticsEntity> {

    @Query("DELETE FROM phone_statistics")
    fun deleteAll()

    @Query("SELECT * FROM phone_statistics WHERE phone = :phone")
    fun findByPhone(phone: String): PhoneStatisticsEntity?
}
