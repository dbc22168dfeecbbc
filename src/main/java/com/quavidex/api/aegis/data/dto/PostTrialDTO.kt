/*
 * Body that starts a trial for a service tier, with an optional forceShortTrialSeconds value that
 * defaults to null.
 */
package com.quavidex.api.aegis.data.dto

import com.google.gson.annotations.SerializedName

data class PostTrialDTO(
		@SerializedName("trialServiceTier") val serviceTier: ServiceTierInfoDTO.ServiceTier,
		@SerializedName("forceShortTrialSeconds") val forceTrial: Int? = null
)
