/*
 * State entered after authentication, holding the fetched service plans. On SetUpBlockingEvent it
 * chooses the next state from whether the plans can be purchased, the account's stored tier and
 * Plus eligibility. TermsAcceptedEvent leads home with a destination flag of true. Other events
 * get the shared handling in ProvisioningState.
 */
package com.quavidex.aegis.provisioning

import com.quavidex.aegis.manager.AegisPreferences
import com.quavidex.aegis.model.ServicePlans
import com.quavidex.api.aegis.data.dto.ServiceTierInfoDTO

internal class MarketingState internal constructor(
    userAccountManager: AegisPreferences,
    private val servicePlans: ServicePlans
) :
    ProvisioningState(userAccountManager) {
    private val title = "Marketing"
    /**
     * Read once when the state is built.
     */
    private val plusEligible: Boolean = servicePlans.isPremiumEligible

    override val actionName: String get() {
        return title
    }

    override fun handleEvent(event: ProvisioningEvent): StateActionPair {
        // Decision order: when canPurchase is true, it goes to the ineligible screen with
        // ineligibilityCode, which must then be non-null or the !! throws. Otherwise PREMIUM sets
        // up Plus, and BASIC sets up Basic when plusEligible, else it stays here asking to accept
        // Basic terms. Any other tier value sets up Lite. Example: canPurchase false, tier BASIC
        // and not eligible gives this state with AcceptBasicTerms.
        return if (event == ProvisioningEvent.SetUpBlockingEvent) {
            if (servicePlans.canPurchase()) {
                val code = servicePlans.ineligibilityCode!!
                StateActionPair(this, ProvisioningAction.GoToIneligible(code))
            } else {
                when (accountManager.getServiceTier()) {
                    ServiceTierInfoDTO.ServiceTier.PREMIUM -> StateActionPair(
                        SettingUpPlusState(accountManager, servicePlans),
                        ProvisioningAction.GoToSettingUp
                    )
                    ServiceTierInfoDTO.ServiceTier.BASIC -> if (plusEligible) {
                        StateActionPair(
                            SettingUpBasicState(accountManager, servicePlans),
                            ProvisioningAction.GoToSettingUp
                        )
                    } else {
                        StateActionPair(
                            this,
                            ProvisioningAction.AcceptBasicTerms
                        )
                    }
                    else -> StateActionPair(
                        SettingUpLiteState(accountManager, servicePlans),
                        ProvisioningAction.GoToSettingUp
                    )
                }
            }
        } else if (event == ProvisioningEvent.TermsAcceptedEvent) {
            StateActionPair(
                HomeState(accountManager),
                ProvisioningAction.GoToDestination(true)
            )
        } else {
            super.handleEvent(event)
        }
    }
}
