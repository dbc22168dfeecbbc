/*
 * Grant info read by Gson that holds partner details under hiyaSelectInfo; its fields stay null
 * and empty until JSON supplies them.
 */
package com.quavidex.api.data.dto.v2

import com.google.gson.annotations.SerializedName

class HiyaSelectGrantInfo : GrantInfo {

	companion object {
		const val HIYA_SELECT_INFO = "hiyaSelectInfo"
	}

	@SerializedName(HIYA_SELECT_INFO)
	var hiyaSelectInfoDTO: PartnerInfo? = null

	@SerializedName(GrantInfo.TYPE)
	override var type: String = ""
}
