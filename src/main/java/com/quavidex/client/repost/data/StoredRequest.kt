/*
 * One queued request row: database id (0 by default), type, raw body text and retry count.
 */
package com.quavidex.client.repost.data

data class StoredRequest(
    val id: Int = 0,
    val type: StoredRequestType,
    val body: String,
    val retryCount: Int = 0
) {
    override fun toString(): String {
        return "type: $type, body: $body"
    }
}
