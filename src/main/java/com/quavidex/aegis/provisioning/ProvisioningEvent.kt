/*
 * Lists the inputs the provisioning state machine reacts to, each a subtype of a sealed class so
 * that handlers can match them with when. Events that carry no data are singletons.
 * AuthenticatedEvent, GotAdConsentStatusEvent, ErrorEvent and ErrorAcknowledgedEvent are classes
 * carrying plans, a consent status, a cause or an error type. Each has a fixed actionName label
 * through ActionNamed.
 */
package com.quavidex.aegis.provisioning

import com.quavidex.aegis.exception.ApiErrorType
import com.quavidex.aegis.model.ServicePlans
import com.quavidex.api.aegis.data.dto.GetAdConsentDTO

/**
 * Define a list of possible events which can be dispatched to the controller
 */
sealed class ProvisioningEvent: ActionNamed {

    /**
     * A singleton, so a branch naming the object itself matches it, as the Setting Up states do.
     */
    object LaunchEvent: ProvisioningEvent() {
        override val actionName = "OnLaunch"
    }

    object ResumedEvent: ProvisioningEvent() {
        override val actionName = "OnResumed"
    }

    /**
     * Not a data class, so two instances are never equal by value; match it with an is check.
     */
    class AuthenticatedEvent(
        val servicePlans: ServicePlans
    ): ProvisioningEvent() {
        override val actionName = "OnAuthenticated"
    }

    object SetUpBlockingEvent: ProvisioningEvent() {
        override val actionName = "OnSetUpBlocking"
    }

    object TermsAcceptedEvent: ProvisioningEvent() {
        override val actionName = "OnTermsAccepted"
    }

    object SettingUpEvent: ProvisioningEvent() {
        override val actionName = "OnSettingUp"
    }

    object SubscribedToBasicEvent: ProvisioningEvent() {
        override val actionName = "OnSubscribedToBasic"
    }

    object GotSubscriptionEvent: ProvisioningEvent() {
        override val actionName = "OnGotSubscription"
    }

    object ContinueWithBasicEvent: ProvisioningEvent() {
        override val actionName = "OnContinueWithBasic"
    }

    object PlusPurchasedEvent: ProvisioningEvent() {
        override val actionName = "OnPlusPurchased"
    }

    class GotAdConsentStatusEvent(val status: GetAdConsentDTO.Status) : ProvisioningEvent() {
        override val actionName = "OnGotAdConsentStatus"
    }

    object EraCompleteEvent: ProvisioningEvent() {
        override val actionName = "OnEraComplete"
    }

    class ErrorEvent(
        val cause: Throwable
    ): ProvisioningEvent() {
        override val actionName = "OnError"
    }

    class ErrorAcknowledgedEvent(val apiErrorType: ApiErrorType) : ProvisioningEvent() {
        override val actionName = "OnErrorAcknowledged"
    }


}
