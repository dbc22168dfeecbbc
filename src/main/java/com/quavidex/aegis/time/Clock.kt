/*
 * Abstraction over the wall-clock time in milliseconds, so readings can be substituted.
 */
package com.quavidex.aegis.time

interface Clock {
    fun currentTimeMillis(): Long
}
