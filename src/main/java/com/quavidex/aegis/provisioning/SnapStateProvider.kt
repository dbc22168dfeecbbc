package com.quavidex.aegis.provisioning

import com.quavidex.aegis.manager.CancelHandle
import com.quavidex.aegis.manager.SnapAuthService
import e.b.p.b.p

/**
 * Exposes the state of the SnapAuthService.
 */
class SnapStateProvider(
    private val snapManager: SnapAuthService
) : ProvisioningSource {
    /**
     * Every getter forwards to snapManager on each access, and nothing is cached here.
     */
    override val manager: CancelHandle
        get() = snapManager.manager

    override val errorStream: p<Throwable>
        get() = snapManager.errorStream

    override val messageStream: p<String>
        get() = snapManager.messageStream
}
