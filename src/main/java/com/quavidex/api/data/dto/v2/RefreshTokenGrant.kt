/*
 * Grant that sends a refresh token, with a fixed type of CompanionSDKRefreshTokenGrant.
 */
package com.quavidex.api.data.dto.v2

import com.google.gson.annotations.SerializedName

class RefreshTokenGrant(
	@SerializedName("refreshToken") val refreshToken: String
) : Grant {
	@SerializedName("type") override val type: String = "CompanionSDKRefreshTokenGrant"
}
