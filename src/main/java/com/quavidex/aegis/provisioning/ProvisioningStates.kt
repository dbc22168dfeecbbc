/*
 * Concrete states for launch, authentication and missing mobile data. Their shared base recovers
 * from acknowledged errors by restarting authentication rather than doing nothing. Factory.create
 * picks the starting state from whether the stored account is fully configured. LaunchEvent then
 * sends a logged-in account to a version upgrade or an ad consent check, and any other account to
 * authentication. AuthenticatedEvent hands the service plans to MarketingState, and
 * NoMobileDataState returns to authentication on resume. The private constructor limits subclasses
 * to the nested classes.
 */
package com.quavidex.aegis.provisioning

import com.quavidex.aegis.manager.AegisPreferences
import com.quavidex.aegis.util.isFullyConfigured
import com.quavidex.aegis.util.stateSummary
import com.quavidex.api.aegis.data.dto.GetAdConsentDTO
import timber.log.Timber

abstract class ProvisioningStates private constructor(r: AegisPreferences) :
    ProvisioningState(r) {

    /**
     * Replaces the no-op acknowledgement from ProvisioningState: a non-connectivity error here
     * restarts authentication, while connectivity errors still go to NoMobileDataState.
     */
    override fun handleEvent(event: ProvisioningEvent): StateActionPair {
        return if (event is ProvisioningEvent.ErrorAcknowledgedEvent) {
            handleAcknowledgement(event) {
                StateActionPair(AuthenticationState(accountManager), ProvisioningAction.Authenticate)
            }
        } else {
            super.handleEvent(event)
        }
    }

    class AuthenticationState(r: AegisPreferences) : ProvisioningStates(r) {
        private val stateName = "Authentication"
        override val actionName: String get() {
            return stateName
        }

        /**
         * A non-connectivity acknowledgement retries authentication in this same instance rather
         * than building a new one; connectivity types still go to device settings.
         */
        override fun handleEvent(event: ProvisioningEvent): StateActionPair {
            return if (event is ProvisioningEvent.AuthenticatedEvent) {
                StateActionPair(
                    MarketingState(accountManager, event.servicePlans),
                    ProvisioningAction.GoToMarketing
                )
            } else if (event is ProvisioningEvent.ErrorAcknowledgedEvent) {
                handleAcknowledgement(event) {
                    StateActionPair(this@AuthenticationState, ProvisioningAction.Authenticate)
                }
            } else {
                super.handleEvent(event)
            }
        }
    }

    class LaunchLoggedInState(r: AegisPreferences) : ProvisioningStates(r) {
        private val stateName = "LaunchLoggedIn"
        /**
         * Reads only isOnboarded; true sends LaunchEvent to GoToVersionUpgrade.
         */
        private fun isPlusSubscriber(): Boolean {
            return accountManager.isOnboarded()
        }

        override val actionName: String get() {
            return stateName
        }

        /**
         * LaunchEvent stays in this state while the chosen action runs. A later
         * GotAdConsentStatusEvent leads to EraProvisioningState when the status is UNAVAILABLE and
         * home otherwise, and EraCompleteEvent leads home. Both home moves pass false to
         * GoToDestination, unlike the true passed from MarketingState after terms.
         */
        override fun handleEvent(event: ProvisioningEvent): StateActionPair {
            return if (event == ProvisioningEvent.LaunchEvent) {
                if (isPlusSubscriber()) {
                    StateActionPair(this, ProvisioningAction.GoToVersionUpgrade)
                } else {
                    StateActionPair(this, ProvisioningAction.GetAdConsentStatus)
                }
            } else if (event is ProvisioningEvent.GotAdConsentStatusEvent) {
                if (event.status == GetAdConsentDTO.Status.UNAVAILABLE) {
                    StateActionPair(
                        EraProvisioningState(accountManager),
                        ProvisioningAction.GoToEra
                    )
                } else {
                    StateActionPair(
                        HomeState(accountManager),
                        ProvisioningAction.GoToDestination(false)
                    )
                }
            } else if (event == ProvisioningEvent.EraCompleteEvent) {
                StateActionPair(
                    HomeState(accountManager),
                    ProvisioningAction.GoToDestination(false)
                )
            } else {
                super.handleEvent(event)
            }
        }
    }

    class LaunchNotLoggedInState(r: AegisPreferences) : ProvisioningStates(r) {
        private val stateName = "LaunchNotLoggedIn"
        override val actionName: String get() {
            return stateName
        }

        /**
         * An account that is not fully configured goes straight to authentication on launch.
         */
        override fun handleEvent(event: ProvisioningEvent): StateActionPair {
            return if (event == ProvisioningEvent.LaunchEvent) {
                StateActionPair(AuthenticationState(accountManager), ProvisioningAction.Authenticate)
            } else {
                super.handleEvent(event)
            }
        }
    }

    class NoMobileDataState(r: AegisPreferences) : ProvisioningStates(r) {
        private val stateName = "NoMobileData"
        override val actionName: String get() {
            return stateName
        }

        /**
         * Entered with GoToDeviceSettings; the next ResumedEvent retries authentication with a
         * fresh state, and other events get the shared handling.
         */
        override fun handleEvent(event: ProvisioningEvent): StateActionPair {
            return if (event == ProvisioningEvent.ResumedEvent) {
                StateActionPair(AuthenticationState(accountManager), ProvisioningAction.Authenticate)
            } else {
                super.handleEvent(event)
            }
        }
    }

    companion object Factory {
        /**
         * Logs the stored state summary at debug level before checking it.
         */
        private fun isLoggedInAccount(r: AegisPreferences): Boolean {
            Timber.d(r.stateSummary())
            return r.isFullyConfigured()
        }

        /**
         * Example: a fully configured account starts in LaunchLoggedInState and any other in
         * LaunchNotLoggedInState; either one waits for LaunchEvent.
         */
        fun create(userAccountManager: AegisPreferences): ProvisioningState {
            return if (isLoggedInAccount(userAccountManager)) {
                LaunchLoggedInState(userAccountManager)
            } else {
                LaunchNotLoggedInState(userAccountManager)
            }
        }
    }
}
