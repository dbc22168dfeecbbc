/*
 * Rx helpers for adding disposables to a composite, polling a Retrofit Single until its body meets
 * a condition, and subscribing on the IO scheduler while observing on the Android main thread.
 */
package com.quavidex.aegis.util

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import retrofit2.Response
import java.util.concurrent.TimeUnit
import kotlin.math.pow

fun CompositeDisposable.addTo(disposable: Disposable) {
    add(disposable)
}

// Re-subscribes with an exponential delay until [condition] holds for the response body.
fun <T> Single<Response<T>>.retryUntilCondition(
    interval: Int,
    condition: (T) -> Boolean
): Single<Boolean> = this.repeatWhen { completed ->
    completed.zipWith(Flowable.range(1, interval)) { _, retryCount ->
        validateRetryCount(interval, retryCount)
    }.exponentialDelay()
}.takeUntil { it.matchResponse(condition) }
    .lastOrError()
    .map { it.matchResponseSuccess(condition) }
    .onErrorReturn { it.statusFallback() }

/**
 * Logs the error and maps it to false, so the polling Single ends with a value instead of failing.
 */
private fun Throwable.statusFallback() =
    false.also { timber.log.Timber.e(this, "failed to match the status") }

/**
 * Checks the last emitted response. True means takeUntil stopped on a match, and false means the
 * repeats ran out without one. A null body throws, and the fallback turns that into false.
 */
private fun <T> Response<T>.matchResponseSuccess(condition: (T) -> Boolean) = condition(body()!!)

private fun <T> Response<T>.matchResponse(condition: (T) -> Boolean) = condition(body()!!)

/**
 * Waits 2^n seconds before the nth resubscription, which is 2, 4 and 8 seconds when interval is 3.
 */
private fun Flowable<Int>.exponentialDelay() =
    flatMap { Flowable.timer(2.0.pow(it).toLong(), TimeUnit.SECONDS) }

/**
 * Passes the count through and throws if it exceeds the retry limit.
 */
fun validateRetryCount(
    retries: Int,
    retryCount: Int
): Int {
    if (retryCount > retries) {
        throw IllegalStateException("failed to obtain the condition")
    }
    return retryCount
}

fun <T : Any> subscribeSafely(
    func: () -> Observable<T>,
    onSuccessAction: (T) -> Unit,
    onErrorAction: (Throwable) -> Unit
): Disposable {
    // The work runs on the IO scheduler, and both callbacks run on the Android main thread.
    return func.invoke()
        .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
        .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(
            { onSuccessAction(it) },
            { onErrorAction(it) }
        )
}
