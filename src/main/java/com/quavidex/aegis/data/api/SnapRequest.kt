/*
 * JSON body for one SNAP request; only requestId must be given, and each instance built without a
 * nonce gets a fresh random UUID.
 */
package com.quavidex.aegis.data.api

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.UUID

@JsonClass(generateAdapter = true)
@Keep
data class SnapRequest(
    @Json(name = "request-id")
    val requestId: Int,
    val action: String = "identity",
    val nonce: String = UUID.randomUUID().toString(),
    @Json(name = "device-id")
    val deviceId: String = "Android",
    @Json(name = "application-id")
    val snapApplicationId: String = "YOUR_APPLICATION_ID"
)
