/*
 * Response wrapper holding the list of trials under the JSON key "trials".
 */
package com.quavidex.api.aegis.data.dto

import com.google.gson.annotations.SerializedName

data class GetTrialDTO(
		@SerializedName("trials") val trials: List<TrialDTO>
)
