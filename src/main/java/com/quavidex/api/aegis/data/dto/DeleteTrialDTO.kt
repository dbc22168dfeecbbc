/*
 * Body naming the trial service tier to end, serialized as trialServiceTier.
 */
package com.quavidex.api.aegis.data.dto

import com.google.gson.annotations.SerializedName

data class DeleteTrialDTO(
		@SerializedName("trialServiceTier") val serviceTier: ServiceTierInfoDTO.ServiceTier
)
