/*
 * Turns the current row of a stored_requests cursor into a StoredRequest, or null when the cursor
 * is closed or not on a row, or when the type text matches no known type.
 */
package com.quavidex.client.repost.data

import android.database.Cursor

class StoredRequestReader {
    fun read(cursor: Cursor): StoredRequest? {
        if (cursor.isClosed || cursor.isBeforeFirst || cursor.isAfterLast) {
            return null
        }

        // Read type
        val typeText = cursor.getString(cursor.getColumnIndexOrThrow("type"))
        // A null type column is read as empty text, which no type's text equals, so null is
        // returned.
        val type = StoredRequestType.fromText(if (typeText == null) "" else typeText) ?: return null

        // Read the request
        val id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"))
        val body = cursor.getString(cursor.getColumnIndexOrThrow("body"))
        val retryCount = cursor.getInt(cursor.getColumnIndexOrThrow("retry_count"))

        return StoredRequest(id, type, body, retryCount)
    }
}
