/*
 * Contract for a provisioning source that exposes a CancelHandle plus RxJava streams of string
 * messages and of errors.
 */
package com.quavidex.aegis.provisioning

import com.quavidex.aegis.manager.CancelHandle
import io.reactivex.rxjava3.core.Observable

interface ProvisioningSource {
    fun getManager(): CancelHandle
    fun getMessageStream(): Observable<String>
    fun getErrorStream(): Observable<Throwable>
}
