/*
 * Runs the given block only when the passed value is null.
 */
package com.quavidex.aegis.util

fun ifNull(`object`: Any?, block: () -> Unit) {
    if (`object` == null) block.invoke()
}
