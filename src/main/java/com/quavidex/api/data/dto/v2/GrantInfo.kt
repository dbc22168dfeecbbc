/*
 * Shared type for the grant infos returned in token responses; the companion constants hold the
 * known type tag values and the JSON key of the type field.
 */
package com.quavidex.api.data.dto.v2

interface GrantInfo {
	val type: String

	companion object {
		const val COMPANION_SDK_REFRESH_GRANT_INFO_TYPE = "CompanionSDKRefreshTokenGrantInfo"
		const val COMPANION_SDK_GRANT_INFO_TYPE = "CompanionSDKTokenGrantInfo"
		const val FIREBASE_GRANT_INFO_TYPE = "FirebaseTokenGrantInfo"
		const val ATT_SNAP_GRANT_INFO_TYPE = "AttSnapTokenGrantInfo"
		const val ATT_SNAP_REFRESH_GRANT_INFO_TYPE = "AttSnapRefreshTokenGrantInfo"
		const val HIYA_JWS_GRANT_INFO_TYPE = "HiyaJWSGrant"
		/**
		 * Used as the SerializedName key of the type field in the implementing classes.
		 */
		const val TYPE = "type"
	}
}
