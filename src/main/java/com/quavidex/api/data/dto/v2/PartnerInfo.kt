/*
 * Partner display name and ID read by Gson; each one stays an empty string when its JSON key is
 * absent.
 */
package com.quavidex.api.data.dto.v2

import com.google.gson.annotations.SerializedName

class PartnerInfo {

	companion object {
		const val PARTNER_DISPLAY_NAME = "partnerDisplayName"
		const val PARTNER_ID = "partnerId"
	}

	@SerializedName(PARTNER_DISPLAY_NAME)
	var partnerDisplayName: String = ""

	@SerializedName(PARTNER_ID)
	var partnerId: String = ""
}
