/*
 * Double-checked locking: once the database is built, the volatile read skips the lock, and the
 * second check inside synchronized stops two threads from both building it.
 */
package com.quavidex.client.database.db

import android.content.Context
import androidx.room.Room

/**
 * The caller-ID SDK's Room database, built once per process.
 */
object DatabaseProvider {
    @Volatile
    private var database: HiyaRoomDb? = null

    @JvmStatic
    fun getDatabase(context: Context): HiyaRoomDb =
            database ?: synchronized(this) {
                database ?: Room.databaseBuilder(context.applicationContext, HiyaRoomDb::class.java, "aegis_callerid.db")
                        .build().also { database = it }
            }
}
