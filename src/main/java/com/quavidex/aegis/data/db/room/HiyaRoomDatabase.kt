/*
 * Declares the Room database whose DAO accessors Room generates. DatabaseManager builds it as the
 * file hiyaroom.db and attaches migrations up to version 4. Callers reach one DAO per store
 * through the accessors below. Entity fields that SQLite cannot store go through RoomConverters.
 */
package com.quavidex.aegis.data.db.room

import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.quavidex.aegis.data.db.room.dao.AllowListDao
import com.quavidex.aegis.data.db.room.dao.BulkUploadStore
import com.quavidex.aegis.data.db.room.dao.CallLogDao
import com.quavidex.aegis.data.db.room.dao.DenyListDao
import com.quavidex.aegis.data.db.room.dao.LookupDao
import com.quavidex.aegis.data.db.room.dao.PendingContactDao
import com.quavidex.aegis.data.db.room.dao.PhoneStatisticsDao
import com.quavidex.aegis.data.db.room.dao.PrivateCallerDao
import com.quavidex.aegis.data.db.room.dao.SyncStatusDao

/**
 * Entity fields of types SQLite cannot store go through RoomConverters. Each accessor is named
 * after the DAO type it returns.
 */
@TypeConverters(RoomConverters::class)
abstract class HiyaRoomDatabase : RoomDatabase() {
    /**
     * Room provides the bodies of these abstract methods. Callers hold only the database, never a
     * DAO implementation type.
     */
    abstract fun allowListDao(): AllowListDao
    abstract fun denyListDao(): DenyListDao
    abstract fun callLogDao(): CallLogDao
    abstract fun lookupDao(): LookupDao
    abstract fun privateCallerDao(): PrivateCallerDao
    abstract fun phoneStatisticsDao(): PhoneStatisticsDao
    abstract fun syncStatusDao(): SyncStatusDao
    abstract fun pendingContactDao(): PendingContactDao
    abstract fun bulkUploadStore(): BulkUploadStore
}
