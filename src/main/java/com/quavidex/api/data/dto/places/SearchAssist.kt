/*
 * Shared Gson-mapped fields of every search-assist entry.
 */
package com.quavidex.api.data.dto.places

import com.google.gson.annotations.SerializedName

abstract class SearchAssist {
    @SerializedName("type")
    var type = ""

    @SerializedName("title")
    var assistTitle = ""

    @SerializedName("subtitle")
    var assistSubtitle = ""

    /**
     * Converts the raw type on each call, so a changed type string is reflected immediately.
     */
    fun getSearchAssistType(): SearchAssistType {
        return SearchAssistType.from(type)
    }
}
