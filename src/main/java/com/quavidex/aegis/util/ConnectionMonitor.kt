/*
 * Contract for a network helper covering airplane mode, connectivity and retryable-error checks,
 * OkHttp builders with a timeout, and delivery of a socket factory.
 */
package com.quavidex.aegis.util

import io.reactivex.rxjava3.core.Single

interface ConnectionMonitor {
    fun unregisterNetworkCallback()
    fun isAirplaneModeOn(): Boolean
    fun isOnline(): Boolean
    fun isRetryableError(throwable: Throwable?): Boolean
    fun newOkHttpBuilder(timeoutSeconds: Int): okhttp3.OkHttpClient.Builder
    fun isConnected(): Boolean
    fun observeNetwork(): Single<SocketFactoryHolder>
}
