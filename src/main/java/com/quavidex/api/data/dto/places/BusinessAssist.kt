/*
 * Gson-mapped search-assist entry for a business: an ad flag, metadata identifier and business
 * details.
 */
package com.quavidex.api.data.dto.places

import com.google.gson.annotations.SerializedName

class BusinessAssist : SearchAssist() {
    @SerializedName("isAd")
    var isAd: Boolean = false

    @SerializedName("metadata")
    var businessId = ""

    @SerializedName("business")
    var directoryDTO = Business()
}
