/*
 * Reads and writes stored_requests rows through the helper: insert adds a row, queryRequests
 * passes each row to a caller's mapper, update rewrites rows by id in one transaction, and
 * deleteByIds removes rows by id. Each method closes the database when it is done.
 */
package com.quavidex.client.repost.db

import com.quavidex.client.repost.data.StoredRequest
import android.database.Cursor
import java.io.IOException

class StoredRequestDao(private val repostDb: RepostDbHelper) {
    fun deleteByIds(ids: List<Int>) {
        // Deletes one id at a time and collects the ids that matched no row; the database is
        // closed before the check below.
        val failed = repostDb.writableDatabase.use { db ->
            val failedIds = mutableListOf<Int>()
            for (id in ids) {
                val deletedCount = db.delete("stored_requests", "_id=?", arrayOf(id.toString()))
                if (deletedCount == 0) {
                    failedIds.add(id)
                }
            }

            failedIds
        }

        // Throws only after every delete has run, so ids that did exist stay deleted even when the
        // call fails.
        if (failed.isNotEmpty()) {
            throw IOException("Failed to delete requests with ids = $failed")
        }
    }

    fun queryRequests(block: (Cursor) -> StoredRequest?): List<StoredRequest> {
        val result = mutableListOf<StoredRequest>()

        repostDb.readableDatabase.use { db ->
            db.rawQuery("SELECT * FROM stored_requests", null).use { cursor ->
                while (cursor.moveToNext()) {
                    // The block returns null for rows it rejects, e.g. StoredRequestReader.read
                    // with an unknown type; those rows are dropped.
                    val request = block(cursor)

                    if (request != null) {
                        result.add(request)
                    }
                }
            }
        }

        return result
    }

    fun insert(request: StoredRequest) {
        repostDb.writableDatabase.use { db ->
            val stmt =
                db.compileStatement("INSERT INTO stored_requests(type, body, retry_count) VALUES(?,?,?)")
            stmt.use {
                with(stmt) {
                    bindString(1, request.type.toString())
                    bindString(2, request.body)
                    bindLong(3, request.retryCount.toLong())

                    // The request's id is not bound, so SQLite assigns the new _id.
                    executeInsert()
                }
            }
        }
    }

    fun update(requests: List<StoredRequest>) {
        repostDb.writableDatabase.apply {
            try {
                beginTransaction()

                val stmt =
                    compileStatement("UPDATE stored_requests SET type = ?, body = ?, retry_count = ? WHERE _id = ?")

                stmt.use { for (request in requests) {
                    with(stmt) {
                        // One compiled statement is reused for every request. A request whose id
                        // matches no row changes nothing and raises no error.
                        clearBindings()
                        bindString(1, request.type.toString())
                        bindString(2, request.body)
                        bindLong(3, request.retryCount.toLong())
                        bindLong(4, request.id.toLong())

                        executeUpdateDelete()
                    }
                } }

                // Now that all the updates have run, change state
                setTransactionSuccessful()
            } finally {
                // If setTransactionSuccessful was never reached because a bind or update threw,
                // endTransaction rolls back the whole batch.
                endTransaction()

                this.close()
            }
        }
    }
}
