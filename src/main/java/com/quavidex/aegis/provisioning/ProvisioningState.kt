/*
 * Root of the provisioning state machine. Each state maps a ProvisioningEvent to a StateActionPair
 * of the next state and the action to run. This sealed base gives shared handling of errors,
 * acknowledgements and resumes. Subclasses override handleEvent and call super for events they
 * don't handle, and an event nothing handles goes to throwUnhandledEvent.
 */
package com.quavidex.aegis.provisioning

import com.quavidex.aegis.exception.ApiErrorType
import com.quavidex.aegis.manager.AegisPreferences

/**
 * Base class for all states in the Provisioning flow.
 *
 * @param accountManager Handed on to the states this state moves to.
 */
sealed class ProvisioningState(
    protected val accountManager: AegisPreferences
) : ActionNamed {

    /**
     * Sends connectivity related errors to the device settings; every other error gets [defaultBehavior].
     */
    protected fun handleAcknowledgement(
        acknowledgement: ProvisioningEvent.ErrorAcknowledgedEvent,
        defaultBehavior: () -> StateActionPair
    ): StateActionPair {
        // Example: an acknowledged VPN_FAILURE moves to NoMobileDataState with GoToDeviceSettings
        // for that type; any other type runs defaultBehavior.
        return with(acknowledgement.apiErrorType) {
            when (this) {
                ApiErrorType.AIRPLANE_MODE_FAILURE,
                ApiErrorType.WIFI_ONLY_FAILURE,
                ApiErrorType.VPN_FAILURE,
                ApiErrorType.SNAP_FAILURE -> {
                    StateActionPair(
                        ProvisioningStates.NoMobileDataState(accountManager),
                        ProvisioningAction.GoToDeviceSettings(acknowledgement.apiErrorType)
                    )
                }
                else -> defaultBehavior()
            }
        }
    }

    /**
     * Keeps this state but asks for LogoutAndLaunchStartFlow.
     */
    fun stayIdle() = StateActionPair(
        nextState = this,
        pendingAction = ProvisioningAction.LogoutAndLaunchStartFlow
    )

    @Suppress("ComplexMethod")
    open fun handleEvent(event: ProvisioningEvent): StateActionPair {
        // ErrorEvent keeps the state and hands its cause to HandleError. A non-connectivity
        // acknowledgement and ResumedEvent do nothing. Any other event is rejected.
        return when (event) {
            is ProvisioningEvent.ErrorEvent -> {
                return StateActionPair(
                    nextState = this,
                    pendingAction = ProvisioningAction.HandleError(event.cause)
                )
            }
            is ProvisioningEvent.ErrorAcknowledgedEvent -> handleAcknowledgement(event) {
                StateActionPair(
                    nextState = this,
                    pendingAction = ProvisioningAction.DoNothing
                )
            }
            is ProvisioningEvent.ResumedEvent -> StateActionPair(
                nextState = this,
                pendingAction = ProvisioningAction.DoNothing
            )
            else -> throwUnhandledEvent(this, event)
        }
    }
}
