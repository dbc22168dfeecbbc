/*
 * Room access to the call_log table; getAll returns rows sorted by their listIndex primary key,
 * ascending.
 */
package com.quavidex.aegis.data.db.room.dao

import androidx.room.Dao
import androidx.room.Query
import com.quavidex.aegis.data.db.room.entity.CallLogEntity

@Dao
interface CallLogDao : EntityDao<CallLogEntity> {

    @Query("SELECT * FROM call_log ORDER BY listIndex ASC")
    fun getAll(): List<CallLogEntity>

    @Query("DELETE FROM call_log")
    fun deleteAll()
}
