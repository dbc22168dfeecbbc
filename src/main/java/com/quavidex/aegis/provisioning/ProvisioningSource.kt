package com.quavidex.aegis.provisioning

import com.quavidex.aegis.manager.CancelHandle
import e.b.p.b.p

/**
 * Exposes a cancel handle plus separate streams for messages and errors.
 */
internal interface ProvisioningSource {
    val manager: CancelHandle
    val messageStream: p<String>
    val errorStream: p<Throwable>
}
