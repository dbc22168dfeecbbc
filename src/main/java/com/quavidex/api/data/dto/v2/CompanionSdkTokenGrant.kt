/*
 * Gson DTO that sends an OIDC token as a grant whose type is always CompanionSDKTokenGrant.
 */
package com.quavidex.api.data.dto.v2

import com.google.gson.annotations.SerializedName

class CompanionSdkTokenGrant(
	@SerializedName("oidcToken") val oidcToken: String
) : Grant {
	@SerializedName("type") override val type: String = "CompanionSDKTokenGrant"
}
