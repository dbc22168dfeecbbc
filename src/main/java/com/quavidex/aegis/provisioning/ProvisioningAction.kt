/*
 * Closed set of actions that the provisioning flow can request. Each one carries a fixed
 * actionName beginning with "Do". Objects stand for actions without data. The data classes carry
 * an ineligibility code, an API error type, a new-user flag or a throwable, and each overrides
 * toString to print its actionName with that one field.
 */
package com.quavidex.aegis.provisioning

import com.quavidex.aegis.exception.ApiErrorType
import com.quavidex.aegis.model.ServicePlans

/**
 * An action for this flow
 */
sealed class ProvisioningAction: ActionNamed {

    /**
     * Each object is a singleton, so matching it with == or is gives the same result.
     */
    object Authenticate : ProvisioningAction() {
        override val actionName = "DoAuthenticate"
    }

    object GoToMarketing : ProvisioningAction() {
        override val actionName = "DoGoToMarketing"
    }

    /**
     * Only code takes part in equals and hashCode, since actionName is declared in the body;
     * GoToIneligible(c) equals any other GoToIneligible(c).
     */
    data class GoToIneligible(val code: ServicePlans.DefinedIneligibilityCode) : ProvisioningAction() {
        override val actionName = "DoGoToIneligible"

        override fun toString(): String = "DoGoToIneligible(code=$code)"
    }

    object AcceptBasicTerms : ProvisioningAction() {
        override val actionName = "DoAcceptBasicTerms"
    }

    object AcceptPlusTerms : ProvisioningAction() {
        override val actionName = "DoAcceptPlusTerms"
    }

    object GoToSettingUp : ProvisioningAction() {
        override val actionName = "DoGoToSettingUp"
    }

    object GetBasicSubscription : ProvisioningAction() {
        override val actionName = "DoGetBasicSubscription"
    }

    object GoToChooseProtectLevel : ProvisioningAction() {
        override val actionName = "DoGoToChooseProtectLevel"
    }

    object SubscribeToBasic : ProvisioningAction() {
        override val actionName = "DoSubscribeToBasic"
    }

    object GetAdConsentStatus : ProvisioningAction() {
        override val actionName = "DoGetAdConsentStatus"
    }

    object GoToEra : ProvisioningAction() {
        override val actionName = "DoGoToEra"
    }

    object GoToVersionUpgrade : ProvisioningAction() {
        override val actionName = "DoGoToVersionUpgrade"
    }

    /**
     * Equality depends only on apiErrorType, so two instances with the same error type compare
     * equal.
     */
    data class GoToDeviceSettings(val apiErrorType: ApiErrorType) : ProvisioningAction() {
        override val actionName = "DoGoToDeviceSettings"

        override fun toString(): String = "DoGoToDeviceSettings(apiErrorType=$apiErrorType)"
    }

    object LogoutAndLaunchStartFlow : ProvisioningAction() {
        override val actionName = "DoLogoutAndLaunchStartFlow"
    }

    data class GoToDestination(val newUser: Boolean) : ProvisioningAction() {
        override val actionName = "DoGoToDestination"

        override fun toString(): String = "DoGoToDestination(newUser=$newUser)"
    }

    /**
     * Throwable does not override equals, so two HandleError values are equal only when they wrap
     * the very same exception instance.
     */
    data class HandleError(val cause: Throwable) : ProvisioningAction() {
        override val actionName = "DoHandleError"

        override fun toString(): String = "DoHandleError(cause=$cause)"
    }

    /**
     * Its actionName equals the object name, "DoNothing", rather than adding another "Do" prefix.
     */
    object DoNothing : ProvisioningAction() {
        override val actionName = "DoNothing"
    }
}
