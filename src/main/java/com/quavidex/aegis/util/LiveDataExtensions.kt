package com.quavidex.aegis.util

import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataReactiveStreams
import e.b.p.b.a
import e.b.p.b.p

fun <T> p<T>.toLiveData(strategy: a): LiveData<T> {
    // fromPublisher subscribes only while the LiveData has active observers and cancels otherwise.
    return LiveDataReactiveStreams.fromPublisher(F0(strategy))
}

fun <T> p<T>.toLiveDataLatest(): LiveData<T> {
    return this.toLiveData(a.LATEST)
}
