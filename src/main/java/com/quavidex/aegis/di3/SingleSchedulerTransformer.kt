package com.quavidex.aegis.di3

import e.b.p.b.a0
import e.b.p.b.b0
import e.b.p.b.w

/**
 * Shared so every Single stream in the app gets the same threading.
 */
class SingleSchedulerTransformer<T : Any> : b0<T, T> {
    // Subscribes on the IO scheduler and observes on the Android main thread.
    override fun a(upstream: w<T>): a0<T> {
        return upstream.z(e.b.p.j.a.d()).t(e.b.p.a.b.b_2.b())
    }
}
