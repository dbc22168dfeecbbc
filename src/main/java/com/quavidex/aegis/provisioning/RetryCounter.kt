package com.quavidex.aegis.provisioning

import java.util.concurrent.atomic.AtomicInteger

/**
 * Counts retry attempts and reports when the limit is reached.
 */
class RetryCounter {
    private val attempts = AtomicInteger(0)
    fun incrementAndCheckLimit(): Boolean {
        // Returns true from the third call onward: calls 1 and 2 return false, calls 3 and 4
        // return true.
        return attempts.incrementAndGet() >= 3
    }

    fun reset() {
        attempts.set(0)
    }
}
