/*
 * Adapts an Rx Disposable to CancelHandle so callers can cancel without depending on Rx.
 */
package com.quavidex.aegis.manager

import io.reactivex.rxjava3.disposables.Disposable

class DisposableCanceller(private val disposable: Disposable) : CancelHandle {
    // Disposes the underlying subscription.
    override fun cancel() {
        disposable.dispose()
    }
}
