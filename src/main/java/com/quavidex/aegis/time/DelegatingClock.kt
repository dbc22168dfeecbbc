/*
 * Singleton Clock that forwards every reading to its private delegate, a SystemClock.
 */
package com.quavidex.aegis.time

object DelegatingClock : Clock {
    private var delegate: Clock = SystemClock()

    override fun currentTimeMillis(): Long {
        return delegate.currentTimeMillis()
    }
}
