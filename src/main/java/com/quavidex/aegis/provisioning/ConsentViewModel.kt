package com.quavidex.aegis.provisioning

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.quavidex.aegis.analytics.EventCallbacks

/**
 * Records consent-screen analytics and publishes the URL to open. Accepting terms always
 * dispatches SetUpBlockingEvent, whatever the marketing flag.
 */
class ConsentViewModel(
    controller: ProvisioningController,
    private val analyticsManager: EventCallbacks
) : EventForwardingFragment(controller) {

    private val urlToOpen: MutableLiveData<String> = MutableLiveData()

    val url: LiveData<String>
        get() = urlToOpen

    fun onAcceptTerms(isMarketingEnabled: Boolean) {
        if (isMarketingEnabled) {
            analyticsManager.trackMarketingTermsAccepted()
        } else {
            analyticsManager.trackTermsAccepted()
        }
        dispatchEvent(ProvisioningEvent.SetUpBlockingEvent)
    }

    /**
     * Creation is tracked only for the marketing variant.
     */
    fun trackStart(isMarketingEnabled: Boolean) {
        if (isMarketingEnabled) {
            analyticsManager.trackMarketingScreenCreated()
        }
    }

    fun onPrivacyPolicy(isMarketingEnabled: Boolean) {
        if (isMarketingEnabled) {
            analyticsManager.trackMarketingPrivacyPolicyClicked()
        } else {
            analyticsManager.trackPrivacyPolicyClicked()
        }
        urlToOpen.setValue("https://about.carrier.example/sites/privacy_policy")
    }

    fun trackResume(isMarketingEnabled: Boolean) {
        if (isMarketingEnabled) {
            analyticsManager.trackMarketingScreenResumed()
        } else {
            analyticsManager.trackScreenResumed()
        }
    }

    fun onTermsOpened(isMarketingEnabled: Boolean) {
        if (isMarketingEnabled) {
            analyticsManager.trackMarketingTermsClicked()
        } else {
            analyticsManager.trackTermsClicked()
        }
        urlToOpen.setValue("https://www.carrier.example/callprotectterms")
    }
}
