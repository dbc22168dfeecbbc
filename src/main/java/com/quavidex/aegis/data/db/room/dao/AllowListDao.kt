/*
 * Room access to the allow list table, adding full-table read and wipe to the shared insert,
 * update and delete.
 */
package com.quavidex.aegis.data.db.room.dao

import androidx.room.Dao
import androidx.room.Query
import com.quavidex.aegis.data.db.room.entity.AllowListEntity

@Dao
interface AllowListDao : EntityDao<AllowListEntity> {

    @Query("SELECT * FROM ${AllowListEntity.TABLE_NAME}")
    fun getAll(): List<AllowListEntity>

    @Query("DELETE FROM ${AllowListEntity.TABLE_NAME}")
    fun deleteAll()
}
