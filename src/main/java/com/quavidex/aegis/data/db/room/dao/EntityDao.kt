/*
 * Shared insert, update and delete for the DAOs here; REPLACE overwrites a row with the same
 * primary key, and insert returns its row id.
 */
package com.quavidex.aegis.data.db.room.dao

import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Update

interface EntityDao<in T> {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(entity: T): Long

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateAll(entities: Iterable<T>)

    @Delete
    fun delete(entity: T)
}
