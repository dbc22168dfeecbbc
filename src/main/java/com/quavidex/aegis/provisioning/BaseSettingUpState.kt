/*
 * Shared fallback for the Setting Up states. Subclasses match their own events first and defer
 * here. Only ErrorAcknowledgedEvent is handled, with servicePlans passed on to MarketingState.
 * Anything else goes up to ProvisioningState.
 */
package com.quavidex.aegis.provisioning

import com.quavidex.aegis.manager.AegisPreferences
import com.quavidex.aegis.model.ServicePlans

/**
 * Base for the Setting Up states. Goes back to marketing once an error is acknowledged.
 */
abstract class BaseSettingUpState(
    userAccountManager: AegisPreferences,
    protected val servicePlans: ServicePlans
) : ProvisioningState(userAccountManager) {

    override fun handleEvent(event: ProvisioningEvent) =
        if (event is ProvisioningEvent.ErrorAcknowledgedEvent) {
            handleAcknowledgement(event) {
                StateActionPair(
                    MarketingState(
                        accountManager,
                        servicePlans
                    ), ProvisioningAction.GoToMarketing
                )
            }
        } else {
            super.handleEvent(event)
        }
}
