/*
 * Abstraction for asking whether the device counts as connected.
 */
package com.quavidex.aegis.util

interface NetworkState {
    fun isConnected(): Boolean
}
