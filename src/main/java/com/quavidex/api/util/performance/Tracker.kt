/*
 * Interface with three hooks: start, recordEvent taking an event name, and finish.
 */
package com.quavidex.api.util.performance

interface Tracker {
    fun recordEvent(event: String)
    fun finish()
    fun start()
}
