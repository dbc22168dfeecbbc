/*
 * Search-assist entry carrying one keyword string read from the JSON field keywordData.
 */
package com.quavidex.api.data.dto.places

import com.google.gson.annotations.SerializedName

class KeywordAssist : SearchAssist() {
    @SerializedName("keywordData")
    var keyWordData = ""
}
