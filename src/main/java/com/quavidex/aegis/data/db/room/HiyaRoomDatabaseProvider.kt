/*
 * Hands out the database held by DatabaseManager for the stored context.
 */
package com.quavidex.aegis.data.db.room

import android.content.Context

open class HiyaRoomDatabaseProvider(private val context: Context) {

    fun getDatabase(): HiyaRoomDatabase {
        return DatabaseManager.getInstance(context)
    }
}
