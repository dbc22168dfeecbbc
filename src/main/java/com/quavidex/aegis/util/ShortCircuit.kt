package com.quavidex.aegis.util

/**
 * This interface abstracts the short-circuiting decision for [retryWithBackoff]. It allows you to
 * define a rule based on the error you receive back to determine if your network call should be
 * short-circuited, regardless of the number of retry attempts needed.
 *
 * @see ShortCircuit.NONE for a pre defined, "no operation" implementation found within the companion object
 */
interface ShortCircuit {
    fun shouldRetry(t: Throwable): Boolean
    fun reset()

    companion object {
        val NONE = object : ShortCircuit {
            // Never short-circuits, so only the retry counter ends retrying.
            override fun shouldRetry(t: Throwable) = false
            override fun reset() {}
        }
    }
}
