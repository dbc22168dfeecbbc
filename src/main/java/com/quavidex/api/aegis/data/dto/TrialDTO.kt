/*
 * Describes one trial. Every property has a default, so Kotlin generates a no-argument
 * constructor, and fields absent from the JSON stay at NONE, false, empty or -1.
 */
package com.quavidex.api.aegis.data.dto

import com.google.gson.annotations.SerializedName

data class TrialDTO(
        @SerializedName("trialServiceTier") val trialTier: ServiceTierInfoDTO.ServiceTier = ServiceTierInfoDTO.ServiceTier.NONE,
        @SerializedName("isNewTrialAvailable") val isNewTrialAvailable: Boolean = false,
        @SerializedName("estimatedTrialEndDate") val estimatedTrialEndDate: String = "",
        @SerializedName("newTrialDurationDays") val durationDays: Int = -1
)
