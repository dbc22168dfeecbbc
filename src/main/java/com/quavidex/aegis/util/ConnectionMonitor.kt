package com.quavidex.aegis.util

import e.b.p.b.w

interface ConnectionMonitor {
    fun reset()
    fun isAvailable(): Boolean
    fun isRetryable(): Boolean
    /**
     * Accepts a null throwable.
     */
    fun isRetryableError(throwable: Throwable?): Boolean
    fun backoffDelay(retryCount: Int): h.c0.a
    fun isConnected(): Boolean
    fun observeState(): w<SocketFactoryHolder>
}
