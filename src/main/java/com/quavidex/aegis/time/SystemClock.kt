/*
 * Clock implementation returning System.currentTimeMillis() unchanged.
 */
package com.quavidex.aegis.time

class SystemClock : Clock {
    override fun currentTimeMillis(): Long {
        return System.currentTimeMillis()
    }
}
