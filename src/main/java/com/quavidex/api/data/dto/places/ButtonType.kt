/*
 * Button kinds for a place.
 */
package com.quavidex.api.data.dto.places

enum class ButtonType {
    CALL,
    TEXT,
    LINK;

    companion object {
        fun from(value: String): ButtonType {
            // Matching ignores case, so "TEXT" or "Link" both match, and any unrecognized or empty
            // value falls back to CALL.
            return when (value.toLowerCase()) {
                "text" -> TEXT
                "link" -> LINK
                else -> CALL
            }
        }
    }
}
