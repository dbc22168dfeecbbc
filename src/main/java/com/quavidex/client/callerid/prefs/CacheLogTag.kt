/*
 * Log tag for Cache, its simple class name, used when reporting a bad frequency.
 */
package com.quavidex.client.callerid.prefs

object CacheLogTag {
    val tag: String = Cache::class.simpleName!!
}
