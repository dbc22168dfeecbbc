/*
 * Room access to the RoomSpamBlockingDTO table, where getStatus reads only the row with id 1, or
 * null if that row is missing.
 */
package com.quavidex.aegis.data.db.room.dao

import androidx.room.Dao
import androidx.room.Query
import com.quavidex.aegis.data.db.room.entity.RoomSpamBlockingDTO

@Dao
interface SyncStatusDao : EntityDao<RoomSpamBlockingDTO> {

    @Query("SELECT * FROM ${RoomSpamBlockingDTO.TABLE_NAME} WHERE id = 1")
    fun getStatus(): RoomSpamBlockingDTO?

    @Query("DELETE FROM ${RoomSpamBlockingDTO.TABLE_NAME}")
    fun deleteAll()
}
