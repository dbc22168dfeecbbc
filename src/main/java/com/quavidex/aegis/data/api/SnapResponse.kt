/*
 * One SNAP reply as read from JSON; all four fields are required and non-null.
 */
package com.quavidex.aegis.data.api

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class SnapResponse(
    @Json(name = "response-id")
    val responseId: Int,
    val status: Int,
    val nonce: String,
    val data: String
)
