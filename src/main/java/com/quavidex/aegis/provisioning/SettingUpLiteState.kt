/*
 * Lite path of setting up. SettingUpEvent asks for a Basic subscription and stays in this state,
 * and SubscribedToBasicEvent moves to HomeState with GoToDestination(true). Acknowledged errors go
 * back to marketing through BaseSettingUpState.
 */
package com.quavidex.aegis.provisioning

import com.quavidex.aegis.manager.AegisPreferences
import com.quavidex.aegis.model.ServicePlans

/**
 * Represents the Lite subscription provisioning path.
 */
class SettingUpLiteState(userAccountManager: AegisPreferences, servicePlans: ServicePlans) :
    BaseSettingUpState(userAccountManager, servicePlans) {

    private val stateName = "SettingUpLite"
    override val actionName = stateName

    override fun handleEvent(event: ProvisioningEvent) = when (event) {
        ProvisioningEvent.SettingUpEvent -> StateActionPair(this, ProvisioningAction.SubscribeToBasic)

        ProvisioningEvent.SubscribedToBasicEvent -> StateActionPair(
            HomeState(
                accountManager
            ), ProvisioningAction.GoToDestination(true)
        )

        else -> super.handleEvent(event)
    }
}
