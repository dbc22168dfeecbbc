/*
 * Token response read by Gson: an access token, its lifetime in seconds, and any returned grant
 * infos, which default to empty.
 */
package com.quavidex.api.data.dto.v2

import com.google.gson.annotations.SerializedName

class TokenResponse {
	@SerializedName("expiresInSeconds")
	var expiresInSeconds: Int = 0
	@SerializedName("accessToken")
	var accessToken: String = ""
	@SerializedName("grantInfos")
	var grantInfos: List<GrantInfo> = listOf()
}
