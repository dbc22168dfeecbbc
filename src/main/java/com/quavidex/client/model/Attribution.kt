package com.quavidex.client.model

/**
 * Who supplied a caller ID: an image URL, a link and a name, each empty when unknown.
 */
data class Attribution(
        val image: String = "",
        val url: String = "",
        val name: String = ""
)
