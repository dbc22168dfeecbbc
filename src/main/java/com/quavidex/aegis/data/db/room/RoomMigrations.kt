/*
 * Defines the three schema steps from version 1 to version 4. Each step is a private Migration
 * exposed through a getter, so DatabaseManager can register them in order.
 */
package com.quavidex.aegis.data.db.room

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object RoomMigrations  {

    private val MIGRATION_1_2: Migration = object : Migration(1, 2) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // IF NOT EXISTS keeps this step from failing when the table already exists.
            database.execSQL("CREATE TABLE IF NOT EXISTS bulk_uploaded_contacts " +
                    "(`contactPhoneEntrySet` TEXT NOT NULL, `uploadedTimeInMillis` INTEGER NOT NULL, `transactionId` TEXT NOT NULL, " +
                    "`failedHashedContacts` TEXT NOT NULL, PRIMARY KEY(`transactionId`))"
            )
        }
    }

    private val MIGRATION_2_3: Migration = object : Migration(2, 3) {
        // A rename keeps the existing rows, so allow and deny entries carry over to the new table
        // names.
        override fun migrate(database: SupportSQLiteDatabase) {
            // rename blacklist table to denylist
            database.execSQL("ALTER TABLE black_list RENAME TO deny_list")

            // rename whitelist table to allowlist
            database.execSQL("ALTER TABLE white_list RENAME TO allow_list")

        }
    }

    private val MIGRATION_3_4: Migration = object : Migration(3, 4) {
        // The new column is nullable with no default, so existing lookup rows get NULL.
        override fun migrate(database: SupportSQLiteDatabase) {
            // add identity api display name to lookup table
            database.execSQL("ALTER TABLE lookup ADD COLUMN iden_apiDisplayName TEXT")
        }
    }

    fun getMigration1To2(): Migration {
        return MIGRATION_1_2
    }

    fun getMigration2To3(): Migration {
        return MIGRATION_2_3
    }

    fun getMigration3To4(): Migration {
        return MIGRATION_3_4
    }
}
