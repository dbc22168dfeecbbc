/*
 * Room access to the RoomSpamCategoryDTO table, offering whole-table read and delete on top of the
 * shared insert, update and delete.
 */
package com.quavidex.aegis.data.db.room.dao

import androidx.room.Dao
import androidx.room.Query
import com.quavidex.aegis.data.db.room.entity.RoomSpamCategoryDTO

@Dao
interface PendingContactDao : EntityDao<RoomSpamCategoryDTO> {
    @Query("SELECT * FROM ${RoomSpamCategoryDTO.TABLE_NAME}")
    fun getAll(): List<RoomSpamCategoryDTO>

    @Query("DELETE FROM ${RoomSpamCategoryDTO.TABLE_NAME}")
    fun deleteAll()
}
