/*
 * Names each kind of stored request and the text kept in the type column; toString writes that
 * text and fromText reads it back, ignoring case.
 */
package com.quavidex.client.repost.data

enum class StoredRequestType(private val text: String) {
    UserFeedback("user_feedback"),
    PlacesTrackEvent("places_event"),
    SendPhoneEvent("data_collection"),
    PerformanceEvent("performance_event");

    override fun toString() = text

    companion object {
        fun fromText(text: String): StoredRequestType? =
            StoredRequestType.values().firstOrNull { it.text.equals(text, true) }
    }
}
