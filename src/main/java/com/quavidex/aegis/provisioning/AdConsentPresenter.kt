/*
 * Records the user's choice on the ad-consent screen. Agree and decline each log an analytics
 * event, then post the choice through AegisPreferences: the request is subscribed on ioScheduler
 * and observed on mainScheduler. Skip only logs the event and moves on. consentPending lets only
 * the first of agree, decline or skip take effect, while onContinueLater disables ERA and leaves
 * it untouched. Both success and failure of the post dispatch EraCompleteEvent, so provisioning
 * goes on whatever the network outcome. The subscription is kept in the inherited disposables.
 */
package com.quavidex.aegis.provisioning

import com.quavidex.aegis.analytics.EventCallbacks
import com.quavidex.aegis.manager.AegisPreferences
import com.quavidex.aegis.ui.common.errordialog.ApiErrorHandler
import io.reactivex.rxjava3.core.Scheduler
import java.util.concurrent.atomic.AtomicBoolean
import timber.log.Timber
import retrofit2.Response

class AdConsentPresenter(
    controller: ProvisioningController,
    private val userAccountManager: AegisPreferences,
    private val uiErrorHandlingHelper: ApiErrorHandler,
    private val adobeAnalyticsManager: EventCallbacks,
    private val ioScheduler: Scheduler,
    private val mainScheduler: Scheduler
) : EventForwardingFragment(controller) {

    /**
     * Starts true, and getAndSet(false) returns true only once per instance, so repeated or racing
     * taps run at most one handler.
     */
    private val consentPending = AtomicBoolean(true)

    /**
     * Posts the user's ad consent status.
     *
     * @param didConsent [Boolean]: If the consent is to opt `in` for AD info
     */
    private fun postAdConsent(didConsent: Boolean) {
        val c = userAccountManager.postAdConsent(didConsent)
            .subscribeOn(ioScheduler)
            .observeOn(mainScheduler)
            .subscribe(
                { onConsentPosted(didConsent, it) },
                ::onConsentError
            )
        disposables.add(c)
    }

    private fun onConsentPosted(didConsent: Boolean, response: Response<*>) {
        Timber.d("Successfully posted ad consent (didConsent=$didConsent)")
        dispatchEvent(ProvisioningEvent.EraCompleteEvent)
    }

    /**
     * The failure is only logged, then ERA is completed just as on success, so a failed post never
     * holds up the flow.
     */
    private fun onConsentError(e: Throwable) {
        uiErrorHandlingHelper.logError(e)
        dispatchEvent(ProvisioningEvent.EraCompleteEvent)
    }

    fun onConsentGiven() {
        if (consentPending.getAndSet(false)) {
            adobeAnalyticsManager.trackEraConsentAgreeCallLog()
            postAdConsent(true)
        }
    }

    fun onConsentDeclined() {
        if (consentPending.getAndSet(false)) {
            adobeAnalyticsManager.trackEraConsentNoThanksCallLog()
            postAdConsent(false)
        }
    }

    /**
     * Leaves consentPending untouched, so the consent choice stays open after ERA is
     * disabled.
     */
    fun onContinueLater() {
        userAccountManager.disableEra()
        adobeAnalyticsManager.trackEraConsentPageView()
    }

    fun onSkipConsent() {
        if (consentPending.getAndSet(false)) {
            adobeAnalyticsManager.trackEraConsentMaybeLaterCallLog()
            dispatchEvent(ProvisioningEvent.EraCompleteEvent)
        }
    }
}
