/*
 * Grant that carries a package name and API key; its type and platform are fixed, and platform is
 * always android.
 */
package com.quavidex.api.data.dto.v2

import com.google.gson.annotations.SerializedName

class HiyaCoreSdkGrant(
	@SerializedName("packageName") val packageName: String,
	@SerializedName("apiKey") val apiKey: String
) : Grant {
	@SerializedName("type") override val type: String = "HiyaCoreSDKGrant"
	@SerializedName("platform") val platform: String = "android"
}
