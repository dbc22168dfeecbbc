/*
 * Times only requests whose URI path contains phone_numbers/eventProfile and sends the results to
 * name events.
 */
package com.quavidex.api.util.performance

import okhttp3.Call

internal class EventProfileListener: NetworkEventListener() {
    override val category: String = "EVENT"
    override fun matches(call: Call): Boolean =
            call.request().url.toUri().path.contains("phone_numbers/eventProfile")
}
