/*
 * Converts RxJava Observables to LiveData by first turning them into Flowables under a
 * backpressure strategy; the latest variant keeps only the newest pending item.
 */
package com.quavidex.aegis.util

import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataReactiveStreams
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Observable

fun <T : Any> Observable<T>.toLiveData(strategy: BackpressureStrategy): LiveData<T> {
    return LiveDataReactiveStreams.fromPublisher(toFlowable(strategy))
}

fun <T : Any> Observable<T>.toLiveDataLatest(): LiveData<T> {
    return this.toLiveData(BackpressureStrategy.LATEST)
}
