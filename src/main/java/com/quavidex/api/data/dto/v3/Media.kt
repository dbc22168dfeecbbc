/*
 * Describes one media item parsed by Gson, with every field defaulting to an empty string when its
 * key is missing.
 */
package com.quavidex.api.data.dto.v3

import com.google.gson.annotations.SerializedName

class Media {
    @SerializedName("type")
    var type: String = ""

    @SerializedName("url")
    var url: String = ""

    @SerializedName("file")
    var file: String = ""

    @SerializedName("mediaType")
    var mediaType: String = ""

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Media) return false
        if (type != other.type) return false
        if (url != other.url) return false
        if (file != other.file) return false
        if (mediaType != other.mediaType) return false
        return true
    }

    /**
     * Uses the same four fields as equals; an all-default Media hashes to 0, since each empty
     * string adds 0.
     */
    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + url.hashCode()
        result = 31 * result + file.hashCode()
        result = 31 * result + mediaType.hashCode()
        return result
    }
}
