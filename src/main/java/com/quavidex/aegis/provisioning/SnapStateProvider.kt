/*
 * Adapts SnapAuthService to ProvisioningSource. Each of the three getters simply forwards to the
 * service, so callers get its handle and streams directly, with nothing cached or transformed
 * here.
 */
package com.quavidex.aegis.provisioning

import com.quavidex.aegis.manager.CancelHandle
import com.quavidex.aegis.manager.SnapAuthService
import io.reactivex.rxjava3.core.Observable

/**
 * Exposes the state of the SnapAuthService.
 */
class SnapStateProvider(
    private val snapManager: SnapAuthService
) : ProvisioningSource {
    override fun getManager(): CancelHandle
        = snapManager.getManager()

    override fun getErrorStream(): Observable<Throwable>
        = snapManager.getErrorStream()

    override fun getMessageStream(): Observable<String>
        = snapManager.getMessageStream()
}
