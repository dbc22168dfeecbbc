package com.quavidex.aegis.provisioning

import com.quavidex.aegis.manager.AegisPreferences
import com.quavidex.aegis.model.ServicePlans

/**
 * Represents the Basic subscription provisioning path.
 */
class SettingUpBasicState(userAccountManager: AegisPreferences, servicePlans: ServicePlans) :
    BaseSettingUpState(userAccountManager, servicePlans) {

    private val stateName = "SettingUpBasic"
    override val actionName = stateName

    /**
     * Basic path: setting up asks for terms, accepting them fetches the subscription, and
     * receiving it moves to the choice between Basic and Plus. Errors and other events go to
     * BaseSettingUpState.
     */
    override fun handleEvent(event: ProvisioningEvent) = when (event) {
        ProvisioningEvent.SettingUpEvent -> StateActionPair(this, ProvisioningAction.AcceptBasicTerms)

        ProvisioningEvent.TermsAcceptedEvent -> StateActionPair(this, ProvisioningAction.GetBasicSubscription)

        ProvisioningEvent.GotSubscriptionEvent ->
            StateActionPair(
                ChoosingProtectLevelState(accountManager, servicePlans),
                ProvisioningAction.GoToChooseProtectLevel
            )

        else -> super.handleEvent(event)
    }
}
