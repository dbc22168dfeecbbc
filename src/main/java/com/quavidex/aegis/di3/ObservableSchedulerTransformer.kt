package com.quavidex.aegis.di3

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableTransformer

/**
 * Shared so every Observable stream in the app gets the same threading.
 */
class ObservableSchedulerTransformer<T : Any> : ObservableTransformer<T, T> {
    // Subscribes on the IO scheduler and observes on the Android main thread.
    override fun apply(upstream: Observable<T>): Observable<T> {
        return upstream.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
    }
}
