package com.quavidex.aegis.provisioning

import com.quavidex.aegis.manager.AegisPreferences
import com.quavidex.aegis.model.ServicePlans

/**
 * Represents the choice between Basic and Plus that a Plus-eligible line sees once it has Basic.
 */
class ChoosingProtectLevelState(userAccountManager: AegisPreferences, servicePlans: ServicePlans) :
    BaseSettingUpState(userAccountManager, servicePlans) {

    private val stateName = "ChoosingProtectLevel"
    override val actionName = stateName

    /**
     * Going on with Basic, or a completed Plus purchase, moves to Home. Errors and other events go
     * to BaseSettingUpState.
     */
    override fun handleEvent(event: ProvisioningEvent) = when (event) {
        ProvisioningEvent.ContinueWithBasicEvent,
        ProvisioningEvent.PlusPurchasedEvent -> StateActionPair(
            HomeState(
                accountManager
            ), ProvisioningAction.GoToDestination(true)
        )

        else -> super.handleEvent(event)
    }
}
