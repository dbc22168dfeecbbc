package com.quavidex.aegis.provisioning

import com.quavidex.aegis.manager.AegisPreferences

/**
 * Provisioning State in which the enhanced relevant advertising screen is displayed to the user.
 */
internal class EraProvisioningState(
        userAccountManager: AegisPreferences
) : ProvisioningState(userAccountManager) {

    override val actionName = "Era"

    override fun handleEvent(event: ProvisioningEvent): StateActionPair {
        // Only EraCompleteEvent leaves this state, moving to HomeState with
        // GoToDestination(false), which also resets the retry counter; everything else gets the
        // base handling.
        return if (event == ProvisioningEvent.EraCompleteEvent) {
            StateActionPair(
                    nextState = HomeState(accountManager),
                    pendingAction = ProvisioningAction.GoToDestination(false)
            )
        } else super.handleEvent(event)
    }
}
