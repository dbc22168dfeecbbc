package com.quavidex.aegis.billing

import android.annotation.SuppressLint
import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.android.billingclient.api.Purchase
import com.quavidex.aegis.analytics.EventCallbacks
import com.quavidex.aegis.di3.ObservableSchedulerTransformer
import com.quavidex.aegis.manager.AegisPreferences
import com.quavidex.aegis.ui.common.errordialog.ApiErrorHandler
import com.quavidex.api.aegis.data.dto.ServiceTierInfoDTO.ServiceTier
import com.quavidex.api.aegis.data.dto.TermsAndConditionsDTO
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import timber.log.Timber
import retrofit2.Response

/**
 * Main goal is to hide the implementation specification of getting sku information from
 * Androids' API. Keep hidden of all RX work from the UI layer to which activities bind to this.
 *
 * @param userAccountManager Source of the user's carrier, tier and SKU information
 * @param billingManager Google play helper for managing SKU subscription purchases
 * @param adobeAnalyticsManager Analytics tracker
 * @param uiErrorHandler UI error dialog handler
 *
 */
class BillingViewModel(
    private val userAccountManager: AegisPreferences,
    private val billingManager: BillingManager,
    private val adobeAnalyticsManager: EventCallbacks,
    private val uiErrorHandler: ApiErrorHandler
) : ViewModel(), BillingManager.BillingListener {

    /**
     * Every request registers itself here through doOnSubscribe, so onCleared can dispose whatever
     * is still pending.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()

    // exposed terms and conditions of the current tier
    private val termsAndConditionsResult = MutableLiveData<TermsAndConditionsDTO>()

    // is the billing client ready?
    private var billingReady = false

    // handle on the latest terms and conditions so we can reuse them
    // when purchase has taken place
    private var termsAndConditions: TermsAndConditionsDTO? = null

    // exposed purchase state
    private val purchaseInProgress = MutableLiveData<Boolean>(false)

    // exposed enablement of the proceed button
    private val proceedEnabled = MutableLiveData<Boolean>(false)

    // exposed billing and purchase events
    private val purchaseEvents = MutableLiveData<BillingEvent>()

    // exposed details of terms & conditions - for progressive disclosure
    private val termsAndConditionsDetails = MutableLiveData<TermsAndConditionsDTO>()

    // exposed T & C url
    private val termsUrl = MutableLiveData<String>()

    // is the retry button shown?
    private val retryAvailable = MutableLiveData<Boolean>(false)

    // is the unavailable view shown?
    private val billingUnavailable = MutableLiveData<Boolean>(false)

    /**
     * Binder from parent to this View Model for when terms and conditions data is available
     */
    fun getTermsAndConditionsResult(): LiveData<TermsAndConditionsDTO> {
        return this.termsAndConditionsResult
    }

    /**
     * Binder from parent to this View Model for when billing is not available
     */
    fun getBillingUnavailable(): LiveData<Boolean> {
        return this.billingUnavailable
    }

    /**
     * Binder from parent to this View Model for if retry is applicable
     */
    fun getRetryAvailable(): LiveData<Boolean> {
        return this.retryAvailable
    }

    /**
     * Binder from parent to this View Model for when billing action has started
     */
    fun getPurchaseInProgress(): LiveData<Boolean> {
        return this.purchaseInProgress
    }

    /**
     * Binder from parent to this View Model for when a url is available for termsAndConditions
     */
    fun getTermsUrl(): LiveData<String> {
        return this.termsUrl
    }

    /**
     * Load terms and conditions information for the user's current service tier.
     */
    @SuppressLint("CheckResult")
    fun loadTermsAndConditions() {
        // The sku depends on the user's current tier. The result is handled only by the callbacks,
        // and the subscription is held in disposables.
        this.userAccountManager.requestTierChange(this.userAccountManager.getCarrier(),
            skuForTier(this.userAccountManager.getServiceTier()))
            .doOnSubscribe(this::addLoadTermsSubscription)
            .compose(ObservableSchedulerTransformer())
            .subscribe(this::onTermsLoaded, this::onTermsLoadError)
    }

    /**
     * Given a reference to the parent containing activity, send the user along the path of
     * purchase.
     */
    fun purchasePremium(activity: Activity) {
        this.queryAndPurchase(activity)
    }

    /**
     * Reports the terms agreement for purposes of analytics
     */
    fun trackTermsAgree() {
        adobeAnalyticsManager.trackTermsAgree()
    }

    /**
     * Reports the terms cancellation for purposes of analytics
     */
    fun trackTermsCancel() {
        adobeAnalyticsManager.trackTermsCancel()
    }

    /**
     * Trigger for disconnection hook on the Google Play SDK
     */
    fun disconnectBilling() {
        this.billingManager.disconnect()
    }

    /**
     * Track that an action has been performed on the Upgrade Interface and register a
     * listener for Google Play events
     */
    fun onStartBilling() {
        this.adobeAnalyticsManager.trackUpgradeEnrollStartPage()
        registerBillingListener()
    }

    /**
     * Track billing actions in analytics
     */
    fun trackBillingAction() {
        this.adobeAnalyticsManager.trackTermsPage()
    }

    /**
     * @return If terms could be loaded for a given user
     */
    fun getProceedEnabled(): LiveData<Boolean> {
        return this.proceedEnabled
    }

    /**
     * Central post of billing events for consumption.
     */
    fun getPurchaseEvents(): LiveData<BillingEvent> {
        return this.purchaseEvents
    }

    /**
     * Adds the terms subscription to the disposables of this view model
     */
    private fun addLoadTermsSubscription(disposable: Disposable) {
        this.disposables.add(disposable)
    }

    /**
     * Hooks into an incoming terms and conditions event. Updates terms as appropriate.
     *
     * @param terms Text terms and conditions
     */
    private fun onTermsLoaded(terms: TermsAndConditionsDTO) {
        Timber.d("loadTermsAndConditions -> termsAndConditionsDTO : %s", terms.toString())
        this.termsAndConditions = terms
        // Also kept in termsAndConditions, because onPurchaseCompleted requires it after a
        // purchase.
        this.termsAndConditionsResult.value = terms
        // termsAndConditions is non-null at this point, so this matches the check in
        // onBillingStateChanged. Proceed turns on at whichever comes last, terms or billing
        // readiness.
        this.updateProceedEnabled(this.billingReady)
    }

    /**
     * Hooks into potential error that could occur during terms and conditions load. Disables and
     * reports as needed
     */
    private fun onTermsLoadError(error: Throwable) {
        // A failed terms load turns proceed off even if billing is ready.
        this.updateProceedEnabled(false)
        uiErrorHandler.reportError(error)
    }

    /**
     * @param enable Is the bootup sequence complete and ready to proceed
     */
    private fun updateProceedEnabled(enable: Boolean) {
        this.proceedEnabled.value = enable
    }

    /**
     * Updates the user's tier to premium and on success launches the Google Play purchase flow
     *
     * @param activity The activity hosting the purchase flow
     */
    @SuppressLint("CheckResult")
    private fun queryAndPurchase(activity: Activity) {
        // Set before the request starts; both onPurchaseSuccess and onPurchaseError clear it
        // again.
        this.purchaseInProgress.value = true
        // Uses the details from loadTermsDetails, so the value is null until that request has
        // succeeded.
        this.userAccountManager
            .updateTier(termsAndConditionsDetails.value, ServiceTier.PREMIUM)
            .doOnSubscribe(this::addPurchaseSubscription)
            .compose(ObservableSchedulerTransformer())
            .subscribe({ result -> onPurchaseSuccess(activity, result) }, { error ->
                onPurchaseError(error)
            })
    }

    /**
     * Adds the tier update subscription to the disposables of this view model
     *
     * @param disposable Subscription of the tier update request
     */
    private fun addPurchaseSubscription(disposable: Disposable) {
        this.disposables.add(disposable)
    }

    /**
     * Given a successful tier update, launch the Google Play purchase flow
     *
     * @param activity The containing activity
     * @param response Response of the tier update request
     */
    private fun onPurchaseSuccess(activity: Activity, response: Response<*>) {
        this.purchaseInProgress.value = false
        // The Google Play purchase flow starts only after the tier update has succeeded.
        this.billingManager.launchBillingFlow(activity)
    }

    /**
     * The tier update request failed; report the error.
     *
     * @param error Details of why the purchase request failed
     */
    private fun onPurchaseError(error: Throwable) {
        this.purchaseInProgress.value = false
        uiErrorHandler.reportError(error)
    }

    /**
     * @param disposable Subscription of the terms details request
     */
    private fun addTermsDetailsSubscription(disposable: Disposable) {
        this.disposables.add(disposable)
    }

    /**
     * Received terms and conditions details. Expose them and their url
     */
    private fun onTermsDetailsLoaded(terms: TermsAndConditionsDTO) {
        this.termsAndConditionsDetails.value = terms
        this.termsUrl.value = terms.url
    }

    /**
     * Reports an error of the terms details request
     *
     * @param error Failure of the terms details request
     */
    private fun onTermsDetailsError(error: Throwable) {
        uiErrorHandler.reportError(error)
    }

    /**
     * @param tier A representation of the products user desires to see
     * @return SKU binding of the inputted value
     */
    private fun skuForTier(tier: ServiceTier): String {
        return if (tier == ServiceTier.PREMIUM) {
            userAccountManager.getDisplayName()
        } else {
            userAccountManager.getSessionToken()
        }
    }

    /**
     * Registers this view model as billing listener
     */
    private fun registerBillingListener() {
        this.billingManager.connect(this)
    }

    /**
     * Posts a billing warning event, the one whose error code the purchase screen shows.
     *
     * @param responseCode Response code of the billing client
     */
    override fun onPurchaseError(responseCode: Int) {
        // LiveData.setValue must run on the main thread, so billing callbacks are expected on it.
        purchaseEvents.value = BillingWarningEvent(responseCode)
    }

    /**
     * Posts a billing error event, which the purchase screen takes as the user's cancel.
     *
     * @param responseCode Response code of the billing client
     */
    override fun onUserCancelled(responseCode: Int) {
        purchaseEvents.value = BillingErrorEvent(responseCode)
    }

    /**
     * Billing connection state changed without a response code
     *
     * @param billingReady Is billing ready
     */
    override fun onSubscriptionSupportChanged(billingReady: Boolean) {
        // With no response code, billing is never marked unavailable, and retry is offered while
        // not ready.
        this.onSetupFinished(billingReady, null)
    }

    /**
     * Updates billing readiness, unavailability and retry state
     *
     * @param billingReady Is billing ready
     * @param responseCode Response code of the billing client, if any
     */
    override fun onSetupFinished(billingReady: Boolean, responseCode: Int?) {
        // Stored so onTermsLoaded can enable proceed if the terms arrive later.
        this.billingReady = billingReady

        // 3: billing unavailable
        this.billingUnavailable.value =
            !billingReady && responseCode != null && responseCode == 3

        // Example: not ready with code 3 shows unavailable and no retry. Not ready with code 2 or
        // null shows retry only. Ready clears both.
        this.retryAvailable.value =
            !billingReady && (responseCode == null || responseCode != 3)

        // Proceed requires both billing readiness and loaded terms.
        this.updateProceedEnabled(billingReady && this.termsAndConditions != null)
    }

    /**
     * Posts a purchase completed event with the loaded terms and conditions
     */
    override fun onPurchasesUpdated(purchase: Purchase) {
        // A purchase can complete only after the terms have loaded; otherwise this throws
        // IllegalStateException.
        checkNotNull(this.termsAndConditions) { "termsAndConditions must not be null at this point" }
        purchaseEvents.value = PurchaseCompletedEvent(this.termsAndConditions!!, purchase)
    }

    /**
     * Disposes the pending subscriptions
     */
    override fun onCleared() {
        super.onCleared()
        // Pending requests are disposed, so their callbacks no longer update LiveData after the
        // view model is cleared.
        disposables.dispose()
    }

    /**
     * Load the terms and conditions details for the premium tier
     */
    @SuppressLint("CheckResult")
    fun loadTermsDetails() {
        // Always asks for the premium sku, whatever the user's current tier, unlike
        // loadTermsAndConditions.
        this.userAccountManager.requestTierChange(this.userAccountManager.getCarrier(),
            skuForTier(ServiceTier.PREMIUM))
            .doOnSubscribe(this::addTermsDetailsSubscription)
            .compose(ObservableSchedulerTransformer())
            .subscribe({ terms -> onTermsDetailsLoaded(terms) }, { error ->
                onTermsDetailsError(error)
            })
    }
}
