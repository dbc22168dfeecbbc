/*
 * Gson data class that pairs PAI details with a privacy flag.
 */
package com.quavidex.api.data.dto.v2

import com.google.gson.annotations.SerializedName

data class NetworkInfoDTO(
	@SerializedName("pai")
	val pai: PaiDTO,
	@SerializedName("isPrivate")
	val isPrivate: Boolean
)
