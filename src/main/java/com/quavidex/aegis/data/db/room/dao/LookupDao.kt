/*
 * Room access to the lookup cache keyed by ctn, with a row count and pruning by age.
 */
package com.quavidex.aegis.data.db.room.dao

import androidx.room.Dao
import androidx.room.Query
import com.quavidex.aegis.data.db.room.entity.LookupEntity

@Dao
interface LookupDao : EntityDao<LookupEntity> {

    @Query("SELECT * FROM ${LookupEntity.TABLE_NAME} WHERE ctn = :ctn")
    fun findByCtn(ctn: String): LookupEntity?

    @Query("SELECT * FROM ${LookupEntity.TABLE_NAME}")
    fun getAll(): List<LookupEntity>

    @Query("DELETE FROM ${LookupEntity.TABLE_NAME}")
    fun deleteAll()

    @Query("SELECT COUNT(*) FROM ${LookupEntity.TABLE_NAME}")
    fun count(): Int

    /**
     * Drops rows older than 24 hours, because seconds since epoch times 1000 gives milliseconds;
     * for example, now at 1,000,000 s gives a cutoff of 913,600,000 ms.
     */
    @Query("DELETE FROM ${LookupEntity.TABLE_NAME} WHERE timestamp < (STRFTIME('%s','now') * 1000 - 86400000)")
    fun removeExpired()

}
