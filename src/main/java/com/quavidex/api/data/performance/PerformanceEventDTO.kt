/*
 * Carries one performance event for Gson, with every field nullable and defaulting to null;
 * duration maps to the JSON key durationInMillis, and Gson's default settings leave null fields
 * out.
 */
package com.quavidex.api.data.performance

import com.google.gson.annotations.SerializedName

data class PerformanceEventDTO(

    @SerializedName("name")
    val name: String? = null,

    @SerializedName("callId")
    val callId: String? = null,

    @SerializedName("timestamp")
    val timestamp: String? = null,

    @SerializedName("type")
    val type: String? = null,

    @SerializedName("durationInMillis")
    val duration: Long? = null,

    @SerializedName("networkType")
    val networkType: String? = null,

    @SerializedName("profileTag")
    val profileTag: String? = null,

    @SerializedName("cacheType")
    val cacheType: String? = null
)
