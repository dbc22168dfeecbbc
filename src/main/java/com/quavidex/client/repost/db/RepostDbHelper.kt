/*
 * Opens the version 1 SQLite file Elixir.db and creates the stored_requests table when the file is
 * first created; upgrades change nothing.
 */
package com.quavidex.client.repost.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class RepostDbHelper(context: Context) : SQLiteOpenHelper(context, "Elixir.db", null, 1) {
    override fun onCreate(db: SQLiteDatabase) {
        // An INTEGER PRIMARY KEY column gets its value from SQLite when an insert leaves it out.
        db.execSQL("CREATE TABLE IF NOT EXISTS stored_requests (_id INTEGER PRIMARY KEY,type TEXT,body TEXT,retry_count INTEGER)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // No-op as of now
    }
}
