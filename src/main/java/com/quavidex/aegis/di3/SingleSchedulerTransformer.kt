package com.quavidex.aegis.di3

import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.core.SingleTransformer
import io.reactivex.rxjava3.core.Single

/**
 * Shared so every Single stream in the app gets the same threading.
 */
class SingleSchedulerTransformer<T : Any> : SingleTransformer<T, T> {
    // Subscribes on the IO scheduler and observes on the Android main thread.
    override fun apply(upstream: Single<T>): SingleSource<T> {
        return upstream.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
    }
}
