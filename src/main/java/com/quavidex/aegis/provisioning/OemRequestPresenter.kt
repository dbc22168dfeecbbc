/*
 * Routes outside requests and error handling for provisioning. handleActivityIntent reads an
 * action and a phone number from the activity's intent and posts a matching holder event on the
 * EventBus. reportError passes throwables to ProvisioningErrorHandler, and showErrorDialog keeps
 * that handler's subscription in disposables. onErrorAcknowledged dispatches
 * ErrorAcknowledgedEvent, which BaseSettingUpState turns into a return to marketing. uiState reads
 * the controller's current state, and onCleared clears subscriptions before clearing the
 * controller.
 */
package com.quavidex.aegis.provisioning

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.FragmentManager
import com.quavidex.aegis.exception.ApiErrorType
import com.quavidex.aegis.util.EventBus
import com.quavidex.aegis.util.TelephonyUtils
import com.quavidex.aegis.util.events.FirstStringHolder
import com.quavidex.aegis.util.events.SecondStringHolder
import com.quavidex.aegis.util.events.ThirdStringHolder
import timber.log.Timber

class OemRequestPresenter(
    private val controller: ProvisioningController,
    private val errorHandler: ProvisioningErrorHandler,
    private val rxEventBus: EventBus
) : EventForwardingFragment(controller) {

    private fun handleOemRequest(intent: Intent) {
        // Normalized once, before the action is checked, and shared by all three branches.
        val phoneNumber = TelephonyUtils.normalizeNumber(
            intent.getStringExtra("oem_request_phone_number")
        )
        val action = intent.getStringExtra("oem_request_action")
        // A missing or empty action stops here. An unknown action falls through the when, which
        // has no else branch, so neither case posts anything.
        if (action.isNullOrEmpty()) {
            return
        }
        when (action) {
            "oem_block_request" -> {
                rxEventBus.postByClass(FirstStringHolder(phoneNumber))
                // Block and report requests each unregister the other's holder class after
                // posting. The contact-detail branch unregisters nothing.
                rxEventBus.unregister(ThirdStringHolder::class.java)
            }
            "contact_detail_from_notification" -> {
                rxEventBus.postByClass(SecondStringHolder(phoneNumber))
            }
            "report_activity_from_oem" -> {
                rxEventBus.postByClass(ThirdStringHolder(phoneNumber))
                rxEventBus.unregister(FirstStringHolder::class.java)
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Subscriptions, including the error dialog one, are cleared before the controller is told
        // to clear.
        disposables.clear()
        controller.onCleared()
    }

    /**
     * Sets up subscriptions in order to properly manage error flow.
     */
    fun showErrorDialog(fragmentManager: FragmentManager) {
        disposables.add(errorHandler.subscribeToErrors(fragmentManager))
    }

    /**
     * Handles an OEM request carried by the activity's intent.
     */
    fun handleActivityIntent(activity: Activity) {
        val intent = activity.intent
        handleOemRequest(intent)
    }

    /**
     * Reports an error to the error handler.
     */
    fun reportError(cause: Throwable) {
        errorHandler.handleError(cause)
    }

    fun onErrorAcknowledged(apiErrorType: ApiErrorType, code: Int, extra: Int) {
        Timber.i("Error for $apiErrorType and code $code acknowledged")
        dispatchEvent(ProvisioningEvent.ErrorAcknowledgedEvent(apiErrorType))
    }

    val uiState
        get() = controller.getState()

}
