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
 * Entity fields of types SQLite cannot store go through RoomConverters. The accessor names differ
 * from their DAO types: reputationDao returns PrivateCallerDao, identityDao returns
 * PhoneStatisticsDao, bulkUploadDao returns AllowListDao, allowListDao returns DenyListDao,
 * denyListDao returns CallLogDao and settingsDao returns BulkUploadStore.
 */
@TypeConverters(RoomConverters::class)
abstract class HiyaRoomDatabase : RoomDatabase() {
    abstract fun bulkUploadDao(): AllowListDao
    abstract fun allowListDao(): DenyListDao
    abstract fun denyListDao(): CallLogDao
    abstract fun lookupDao(): LookupDao
    abstract fun reputationDao(): PrivateCallerDao
    abstract fun identityDao(): PhoneStatisticsDao
    abstract fun spamCategoryDao(): SyncStatusDao
    abstract fun contactDao(): PendingContactDao
    abstract fun settingsDao(): BulkUploadStore
}
