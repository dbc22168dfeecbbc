package com.quavidex.aegis.provisioning

import androidx.fragment.app.n_2
import com.quavidex.aegis.ui.HomeScreenActivity
import com.quavidex.aegis.ui.common.errordialog.ApiErrorHandler
import com.quavidex.aegis.util.EventBus
import e.b.p.c.c_2

class ProvisioningErrorHandler(
    private val uiErrorHandlingHelper: ApiErrorHandler,
    private val rxEventBus: EventBus
) {

    fun handleError(cause: Throwable) {
        uiErrorHandlingHelper.reportError(cause)
    }

    /**
     * Observation is always keyed with HomeScreenActivity's simple name, whichever screen calls
     * this.
     */
    fun subscribeToErrors(fragmentManager: n_2): c_2 {
        return uiErrorHandlingHelper.observeErrors(
            rxEventBus, fragmentManager, HomeScreenActivity::class.java.simpleName
        )
    }
}
