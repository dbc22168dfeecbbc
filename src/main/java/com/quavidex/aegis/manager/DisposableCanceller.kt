package com.quavidex.aegis.manager

import e.b.p.c.c_2

/**
 * Adapts an Rx subscription to the CancelHandle interface.
 */
class DisposableCanceller(private val disposable: c_2) : CancelHandle {
    // Disposes the underlying subscription.
    override fun cancel() {
        disposable.f()
    }
}
