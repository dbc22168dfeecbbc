/*
 * Room access to the deny list table, adding a transactional replace and a live row count.
 */
package com.quavidex.aegis.data.db.room.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import com.quavidex.aegis.data.db.room.entity.DenyListEntity
import io.reactivex.rxjava3.core.Observable

@Dao
interface DenyListDao : EntityDao<DenyListEntity> {

    @Query("SELECT * FROM ${DenyListEntity.TABLE_NAME}")
    fun getAll(): List<DenyListEntity>

    @Query("DELETE FROM ${DenyListEntity.TABLE_NAME}")
    fun deleteAll()

    // Clears the table and writes the given numbers in one transaction
    @Transaction
    fun replaceAll(objs: Iterable<DenyListEntity>) {
        // Wiping first removes numbers absent from objs; if any insert fails, the transaction
        // rolls back and the old list stays.
        deleteAll()
        objs.forEach { insert(it) }
    }

    /**
     * Room emits a new count each time the table changes.
     */
    @Query("SELECT COUNT(*) FROM ${DenyListEntity.TABLE_NAME}")
    fun observeCount(): Observable<Int>
}
