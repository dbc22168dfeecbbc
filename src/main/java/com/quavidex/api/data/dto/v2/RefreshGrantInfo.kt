/*
 * Grant info read by Gson that carries a refresh token and ctn; each field stays an empty string
 * when its key is missing.
 */
package com.quavidex.api.data.dto.v2

import com.google.gson.annotations.SerializedName

class RefreshGrantInfo : GrantInfo {

	companion object {
		const val REFRESH_TOKEN = "refreshToken"
		const val CTN = "ctn"
	}

	@SerializedName(REFRESH_TOKEN)
	var refreshToken: String = ""

	@SerializedName(CTN)
	var ctn: String = ""

	@SerializedName(GrantInfo.TYPE)
	override var type: String = ""
}
