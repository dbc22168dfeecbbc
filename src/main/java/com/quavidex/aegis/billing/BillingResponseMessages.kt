/*
 * Turns a billing client response code into a readable label that keeps the raw code in front.
 */
package com.quavidex.aegis.billing

object BillingResponseMessages {

@JvmStatic
fun describeResponseCode(responseCode: Int): String {
    // Codes outside -3..8, such as 12, fall through to "unknown".
    val description = when (responseCode) {
        -3 -> "service timeout"
        -2 -> "feature not supported"
        -1 -> "service disconnected"
        0 -> "ok"
        1 -> "user canceled"
        2 -> "service unavailable"
        3 -> "billing unavailable"
        4 -> "item unavailable"
        5 -> "developer error"
        6 -> "error"
        7 -> "item already owned"
        8 -> "item not owned"
        else -> "unknown"
    }
    // Example: 1 gives "(1) user canceled".
    return "(${responseCode}) ${description}"
}
}
