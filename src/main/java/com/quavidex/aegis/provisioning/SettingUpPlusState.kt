/*
 * Plus path of setting up. SettingUpEvent asks for the Plus terms and stays here, then
 * TermsAcceptedEvent goes straight to HomeState with GoToDestination(true), with no subscription
 * step unlike the Basic path. Errors fall back to BaseSettingUpState.
 */
package com.quavidex.aegis.provisioning

import com.quavidex.aegis.manager.AegisPreferences
import com.quavidex.aegis.model.ServicePlans

/**
 * Represents the Plus subscription provisioning path.
 */
class SettingUpPlusState(userAccountManager: AegisPreferences, servicePlans: ServicePlans) :
    BaseSettingUpState(userAccountManager, servicePlans) {

    private val stateName = "SettingUpPlus"
    override val actionName = stateName

    override fun handleEvent(event: ProvisioningEvent) = when (event) {
        ProvisioningEvent.SettingUpEvent -> StateActionPair(this, ProvisioningAction.AcceptPlusTerms)

        ProvisioningEvent.TermsAcceptedEvent -> StateActionPair(
            HomeState(
                accountManager
            ), ProvisioningAction.GoToDestination(true)
        )

        else -> super.handleEvent(event)
    }
}
