/*
 * Adds exponential-backoff retries to an Observable through retryWhen. Each upstream error goes to
 * handleErrors, which returns either a timer, whose emission triggers a resubscription, or an
 * error, which ends the retries. The counter is shared by all errors of one subscription, and a
 * caller can pass in their own counter to carry the count further.
 */
package com.quavidex.aegis.util

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.pow

private fun Observable<Throwable>.handleErrors(
    shortCircuit: ShortCircuit,
    counter: AtomicInteger,
    retries: Int,
    base: Double,
    scheduler: Scheduler
): ObservableSource<*> {
    return this.flatMap { error ->
        timber.log.Timber.d("Should we retry? --> ${error.localizedMessage}")
        // A true result stops retrying at once: the short circuit is reset and the error goes
        // downstream with no delay.
        if (shortCircuit.shouldRetry(error)) {
            shortCircuit.reset()
            Observable.error(error)
        } else {
            // The count before this error is compared and the delay uses the incremented value, so
            // with base 1.8 and 3 attempts the waits are 1, 3 and 5 seconds, and the fourth error
            // propagates.
            if (counter.getAndIncrement() != retries) {
                val delay = base.pow(counter.get()).toLong()
                timber.log.Timber.d("Retrying in $delay seconds")
                Observable.timer(delay, TimeUnit.SECONDS, scheduler)
            } else {
                timber.log.Timber.d("Exhausted retry attempts. Propagating latest error downstream")
                Observable.error(error)
            }
        }
    }
}

fun <T : Any> Observable<T>.retryWithBackoff(
    retryAttempts: Int,
    counter: AtomicInteger = AtomicInteger(0),
    base: Double = 1.8,
    shortCircuit: ShortCircuit = ShortCircuit.NONE,
    scheduler: Scheduler = Schedulers.computation()
): Observable<T> {
    return this.retryWhen { it.handleErrors(shortCircuit, counter, retryAttempts, base, scheduler) }
}
