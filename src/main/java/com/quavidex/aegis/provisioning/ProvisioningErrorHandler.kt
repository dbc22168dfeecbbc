/*
 * A thin bridge to ApiErrorHandler. handleError reports a throwable, and subscribeToErrors starts
 * observing the event bus for errors, tagging them with HomeScreenActivity's simple name. The
 * caller owns the returned Disposable.
 */
package com.quavidex.aegis.provisioning

import androidx.fragment.app.FragmentManager
import com.quavidex.aegis.ui.HomeScreenActivity
import com.quavidex.aegis.ui.common.errordialog.ApiErrorHandler
import com.quavidex.aegis.util.EventBus
import io.reactivex.rxjava3.disposables.Disposable

class ProvisioningErrorHandler(
    private val uiErrorHandlingHelper: ApiErrorHandler,
    private val rxEventBus: EventBus
) {

    fun handleError(cause: Throwable) {
        uiErrorHandlingHelper.reportError(cause)
    }

    fun subscribeToErrors(fragmentManager: FragmentManager): Disposable {
        return uiErrorHandlingHelper.observeErrors(
            rxEventBus, fragmentManager, HomeScreenActivity::class.java.simpleName
        )
    }
}
