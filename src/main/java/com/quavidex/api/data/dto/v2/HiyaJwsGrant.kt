/*
 * Grant that wraps a JWS string; its type matches GrantInfo's HIYA_JWS_GRANT_INFO_TYPE value.
 */
package com.quavidex.api.data.dto.v2

import com.google.gson.annotations.SerializedName

class HiyaJwsGrant(
	@SerializedName("jws") val jws: String
) : Grant {
	@SerializedName("type") override val type: String = "HiyaJWSGrant"
}
