/*
 * Times every request and sends each result to image events.
 */
package com.quavidex.api.util.performance

import okhttp3.Call

internal class ImageLoadingListener: NetworkEventListener() {
    override val category: String = "IMAGE_LOADING"
    override fun matches(call: Call): Boolean = true
}
