/*
 * Turns consent screen actions into analytics calls and navigation. Each method takes the
 * marketing flag and picks one of two trackers. onTermsOpened and onPrivacyPolicy then post a
 * fixed address to url for the fragment to open. onAcceptTerms dispatches SetUpBlockingEvent to
 * move the provisioning flow on.
 */
package com.quavidex.aegis.provisioning

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.quavidex.aegis.analytics.EventCallbacks

class ConsentViewModel(
    controller: ProvisioningController,
    private val analyticsManager: EventCallbacks
) : EventForwardingFragment(controller) {

    /**
     * Starts with no value; each post replaces the last, and new observers get the latest one.
     */
    private val urlToOpen: MutableLiveData<String> = MutableLiveData()

    val url: LiveData<String>
        get() = urlToOpen

    fun onAcceptTerms(isMarketingEnabled: Boolean) {
        if (isMarketingEnabled) {
            analyticsManager.trackNativeMarketingEnroll()
        } else {
            analyticsManager.trackGetStartedSetup()
        }
        dispatchEvent(ProvisioningEvent.SetUpBlockingEvent)
    }

    /**
     * Only the marketing variant is tracked here. With marketing on, trackResume calls the same
     * tracker, so a first showing records it twice.
     */
    fun trackStart(isMarketingEnabled: Boolean) {
        if (isMarketingEnabled) {
            analyticsManager.trackNativeMarketingInterface()
        }
    }

    fun onPrivacyPolicy(isMarketingEnabled: Boolean) {
        if (isMarketingEnabled) {
            analyticsManager.trackNativeMarketingScreen()
        } else {
            analyticsManager.trackGetStartedHeader()
        }
        urlToOpen.setValue("https://about.carrier.example/sites/privacy_policy")
    }

    /**
     * Runs on every resume, including the first one after onCreate.
     */
    fun trackResume(isMarketingEnabled: Boolean) {
        if (isMarketingEnabled) {
            analyticsManager.trackNativeMarketingInterface()
        } else {
            analyticsManager.trackGetStartedPage()
        }
    }

    fun onTermsOpened(isMarketingEnabled: Boolean) {
        if (isMarketingEnabled) {
            analyticsManager.trackNativeMarketingTerms()
        } else {
            analyticsManager.trackEnrollTermsGetStarted()
        }
        urlToOpen.setValue("https://www.carrier.example/callprotectterms")
    }
}
