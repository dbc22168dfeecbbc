package com.quavidex.aegis.util

import e.b.p.b.p
import e.b.p.b.s
import e.b.p.b.v
import e.b.p.j.a
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.pow

private fun p<Throwable>.handleErrors(
    shortCircuit: ShortCircuit,
    counter: AtomicInteger,
    retries: Int,
    base: Double,
    scheduler: v
): s<*> {
    return this.H { error ->
        m.a.a.a("Should we retry? --> ${error.localizedMessage}")
        // A true result resets the short circuit and hands the error to p.C at once, using no
        // attempt and no delay.
        if (shortCircuit.shouldRetry(error)) {
            shortCircuit.reset()
            p.C(error)
        } else {
            // The old count is compared but the new count sets the delay. With base 1.8: 1.8→1,
            // 3.24→3, 5.832→5 seconds.
            if (counter.getAndIncrement() != retries) {
                val delay = base.pow(counter.get()).toLong()
                m.a.a.a("Retrying in $delay seconds")
                p.E0(delay, TimeUnit.SECONDS, scheduler)
            } else {
                m.a.a.a("Exhausted retry attempts. Propagating latest error downstream")
                p.C(error)
            }
        }
    }
}

fun <T> p<T>.retryWithBackoff(
    retryAttempts: Int,
    counter: AtomicInteger = AtomicInteger(0),
    base: Double = 1.8,
    shortCircuit: ShortCircuit = ShortCircuit.NONE,
    scheduler: v = a.a()
): p<T> {
    return this.j0 { it.handleErrors(shortCircuit, counter, retryAttempts, base, scheduler) }
}
