package com.quavidex.aegis.util

import e.b.p.b.h_2
import e.b.p.b.p
import e.b.p.b.w
import e.b.p.c.b_2
import e.b.p.c.c_2
import retrofit2.Response
import java.util.concurrent.TimeUnit
import kotlin.math.pow

fun b_2.addTo(disposable: c_2) {
    d(disposable)
}

// Re-subscribes with an exponential delay until [condition] holds for the response body.
fun <T> w<Response<T>>.retryUntilCondition(
    interval: Int,
    condition: (T) -> Boolean
): w<Boolean> = this.w { completed ->
    completed.y(h_2.p(1, interval)) { _, retryCount ->
        validateRetryCount(interval, retryCount)
    }.exponentialDelay()
}.t { it.matchResponse(condition) }
    .k()
    .s { it.matchResponseSuccess(condition) }
    .v { it.statusFallback() }

/**
 * Any error is logged and mapped to false, not rethrown.
 */
private fun Throwable.statusFallback() =
    false.also { m.a.a.f(this, "failed to match the status") }

private fun <T> Response<T>.matchResponseSuccess(condition: (T) -> Boolean) = condition(a())

private fun <T> Response<T>.matchResponse(condition: (T) -> Boolean) = condition(a())

/**
 * Waits 2^retryCount seconds: retry 1 waits 2s, retry 2 waits 4s, retry 3 waits 8s.
 */
private fun h_2<Int>.exponentialDelay() =
    f { h_2.u(2.0.pow(it).toLong(), TimeUnit.SECONDS) }

private fun validateRetryCount(
    retries: Int,
    retryCount: Int
): Int {
    // A count beyond the allowed retries throws, which ends the retrying.
    if (retryCount > retries) {
        throw IllegalStateException("failed to obtain the condition")
    }
    return retryCount
}

fun <T> subscribeSafely(
    func: () -> p<T>,
    onSuccessAction: (T) -> Unit,
    onErrorAction: (Throwable) -> Unit
): c_2 {
    return func.invoke()
        .t0(e.b.p.j.a.d())
        .c0(e.b.p.a.b.b_2.b())
        .q0(
            { onSuccessAction(it) },
            { onErrorAction(it) }
        )
}
