/*
 * Pairs a background asset type, BG_FILE by default, with its URL.
 */
package com.quavidex.client.model

data class DisplayBackground(
        val type: AssetType = AssetType.BG_FILE,
        val url: String = ""
) {
    override fun toString(): String = "DisplayBackground(type='${type.name}', url='$url')"
}
