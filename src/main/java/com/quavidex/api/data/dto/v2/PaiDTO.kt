/*
 * Gson data class that holds the string read from the verstat key.
 */
package com.quavidex.api.data.dto.v2

import com.google.gson.annotations.SerializedName

data class PaiDTO(
	@SerializedName("verstat")
	val verstat: String
)
