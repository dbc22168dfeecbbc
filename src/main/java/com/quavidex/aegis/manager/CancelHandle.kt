/*
 * Lets a caller stop a running operation through a single call.
 */
package com.quavidex.aegis.manager

interface CancelHandle {
    fun cancel()
}
