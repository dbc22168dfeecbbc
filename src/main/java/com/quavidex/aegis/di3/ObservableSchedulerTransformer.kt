package com.quavidex.aegis.di3

import e.b.p.b.p
import e.b.p.b.t

/**
 * Shared so every Observable stream in the app gets the same threading.
 */
class ObservableSchedulerTransformer<T : Any> : t<T, T> {
    // Subscribes on the IO scheduler and observes on the Android main thread.
    override fun a(upstream: p<T>): p<T> {
        return upstream.t0(e.b.p.j.a.d()).c0(e.b.p.a.b.b_2.b())
    }
}
