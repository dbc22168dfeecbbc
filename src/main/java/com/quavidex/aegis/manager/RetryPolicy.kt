/*
 * Tells retryWithBackoff, as used for SNAP token requests in SnapAuthManager, which failures may
 * be retried; reset only logs.
 */
package com.quavidex.aegis.manager

import com.quavidex.aegis.exception.SnapException
import com.quavidex.aegis.exception.VPNException
import com.quavidex.aegis.util.ShortCircuit
import com.quavidex.aegis.util.SocketFactoryException

import java.net.SocketTimeoutException

import timber.log.Timber

class RetryPolicy : ShortCircuit {
    override fun reset() {
        Timber.d("Mobile data or ExampleTel network not available. Short-circuiting and propagating latest error downstream")
    }

    /**
     * Returns false for anything else, including the IllegalStateException raised for a missing
     * SNAP response body.
     */
    override fun shouldRetry(t: Throwable) =
        t is SocketFactoryException ||
            t is VPNException ||
            (t as? SnapException)?.inner is SocketTimeoutException
}
