/*
 * Room access to private_callers; getPrivateHashes returns just the hash column as plain strings,
 * and deleteAll empties the table.
 */
package com.quavidex.aegis.data.db.room.dao

import androidx.room.Dao
import androidx.room.Query
import com.quavidex.aegis.data.db.room.entity.PrivateCallerEntity

@Dao
interface PrivateCallerDao : EntityDao<PrivateCallerEntity> {

    @Query("SELECT privateHash FROM private_callers")
    fun getPrivateHashes(): List<String>

    @Query("DELETE FROM private_callers")
    fun deleteAll()

}
