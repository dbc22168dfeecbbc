package com.quavidex.aegis.provisioning

import com.quavidex.aegis.manager.CancelHandle
import io.reactivex.rxjava3.core.Observable

/**
 * Exposes a cancel handle plus separate streams for messages and errors.
 */
internal interface ProvisioningSource {
    val manager: CancelHandle
    val messageStream: Observable<String>
    val errorStream: Observable<Throwable>
}
