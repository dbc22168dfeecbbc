/*
 * Backs the choice between the Basic and Plus tiers during provisioning and drives the Plus
 * purchase. It connects to BillingManager when constructed and gets billing callbacks as its
 * listener; onSetupFinished records whether purchasing works and falls back to Basic if not.
 * onContinue either dispatches the Basic event or saves the Plus terms with updateTier and then
 * launches billing on the Activity from attachActivity, which must be called first. A finished
 * purchase is uploaded as a receipt, the Plus tier info is fetched and stored, and
 * PlusPurchasedEvent is dispatched; failures dispatch ErrorEvent. Rx work runs on ioScheduler and
 * results land on mainScheduler, since setValue needs the main thread.
 */
package com.quavidex.aegis.provisioning

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.android.billingclient.api.Purchase
import com.quavidex.aegis.analytics.EventCallbacks
import com.quavidex.aegis.billing.BillingManager
import com.quavidex.aegis.billing.BillingResponseMessages
import com.quavidex.aegis.manager.AegisPreferences
import com.quavidex.aegis.util.addTo
import com.quavidex.api.aegis.data.dto.ReceiptDTO
import com.quavidex.api.aegis.data.dto.ServiceTierInfoDTO
import com.quavidex.api.aegis.data.dto.TermsAndConditionsDTO
import io.reactivex.rxjava3.core.Scheduler
import timber.log.Timber

class ChooseProtectLevelViewModel(
    controller: ProvisioningController,
    private val userAccountManager: AegisPreferences,
    private val provisioningData: ProvisioningState2,
    private val googleBillingManager: BillingManager,
    private val analyticsManager: EventCallbacks,
    private val ioScheduler: Scheduler,
    private val mainScheduler: Scheduler
) : EventForwardingFragment(controller),
    BillingManager.BillingListener {

    /**
     * Starts at PLUS, while nextEnabled starts false until billing setup reports an active
     * purchase capability.
     */
    private val checkState: MutableLiveData<CheckState> = MutableLiveData(CheckState.PLUS)
    private val loading: MutableLiveData<Boolean> = MutableLiveData(false)
    private val nextEnabled: MutableLiveData<Boolean> = MutableLiveData(false)
    private val showGenericError: MutableLiveData<Boolean> = MutableLiveData(false)
    private val showIneligibleError: MutableLiveData<Boolean> = MutableLiveData(false)
    /**
     * Set by attachActivity; reading it before then throws UninitializedPropertyAccessException,
     * so the activity must be attached before acceptPlusTerms runs.
     */
    private lateinit var activity: Activity
    /**
     * Becomes true once billing setup reports active; together with hasServicePlans it gates Next
     * while Plus is selected.
     */
    private var purchaseActive = false

    init {
        Timber.v("init")
        googleBillingManager.connect(this)
    }

    val showIneligibleErrorLiveData: LiveData<Boolean>
        get() = showIneligibleError

    val showGenericErrorLiveData: LiveData<Boolean>
        get() = showGenericError

    val loadingLiveData: LiveData<Boolean>
        get() = loading

    val checkStateLiveData: LiveData<CheckState>
        get() = checkState

    val nextEnabledLiveData: LiveData<Boolean>
        get() = nextEnabled

    /**
     * Shows loading while the Plus terms are saved. Only on success is the billing flow launched,
     * so a purchase never starts without saved terms. The subscription goes into disposables so
     * onCleared can dispose it.
     */
    private fun acceptPlusTerms() {
        loading.setValue(true)
        val disposable = userAccountManager
            .updateTier(getPremiumTerms(), ServiceTierInfoDTO.ServiceTier.PREMIUM)
            .subscribeOn(ioScheduler)
            .observeOn(mainScheduler)
            .subscribe({
                Timber.i("Successfully accepted Plus T&Cs. Launching purchase flow")
                loading.setValue(false)
                googleBillingManager.launchBillingFlow(activity)
            }) { throwable ->
                Timber.e(throwable, "Error accepting Plus T&Cs")
                loading.setValue(false)
                dispatchEvent(
                    ProvisioningEvent.ErrorEvent(throwable)
                )
            }
        disposables.addTo(disposable)
    }

    /**
     * Picks the terms paired with PREMIUM from the tier charges. A missing pair throws instead of
     * passing null on. onPurchasesUpdated also uses this.
     */
    private fun getPremiumTerms(): TermsAndConditionsDTO {
        return provisioningData.getTierCharges()
            .firstOrNull { input -> input.first == ServiceTierInfoDTO.ServiceTier.PREMIUM }?.second
            ?: throw IllegalStateException("terms cannot be null for PREMIUM")
    }

    private fun setCheckState(state: CheckState) {
        checkState.setValue(state)
        updateNextEnabled()
    }

    /**
     * Example: Plus selected, plans present, purchaseActive false gives false; selecting Basic
     * gives true whatever the billing state is.
     */
    private fun updateNextEnabled() {
        if (checkState.getValue() == CheckState.PLUS) {
            // Enable 'Next' button if Plus tier is showing and purchase succeeded
            nextEnabled.setValue(provisioningData.hasServicePlans() && purchaseActive)
        } else {
            // Enable 'Next' button if basic tier is showing
            nextEnabled.setValue(true)
        }
    }

    override fun onUserCancelled(responseCode: Int) {
        Timber.i("Purchase cancelled")
        analyticsManager.trackProvisioningUpsellCancel()
    }

    override fun onPurchaseError(responseCode: Int) {
        Timber.i(
            "Purchase error " + responseCode + ": "
                    + BillingResponseMessages.describeResponseCode(responseCode)
        )
        analyticsManager.trackProvisioningUpsellFail()
    }

    /**
     * Reuses the setup handling with a null reason, so losing support shows the generic error and
     * selects Basic.
     */
    override fun onSubscriptionSupportChanged(active: Boolean) {
        onSetupFinished(active, null)
    }

    /**
     * Both error flags stay false when active. When inactive, a reason of 3 sets only the
     * ineligible flag, and null or any other reason sets only the generic one. Example: active
     * false with reason 3 gives ineligible true and generic false. Inactive billing also forces
     * Basic, which runs updateNextEnabled again and so enables Next.
     */
    override fun onSetupFinished(active: Boolean, reason: Int?) {
        purchaseActive = active
        showIneligibleError.setValue(!active && reason != null && reason == 3)
        showGenericError.setValue(!active && ((reason == null) || reason != 3))
        updateNextEnabled()
        if (!active) {
            selectBasic()
        }
    }

    /**
     * Looks up the PREMIUM service code and throws if it is absent, and getPremiumTerms can throw
     * too; both throws happen in this callback before any request is sent.
     */
    override fun onPurchasesUpdated(info: Purchase) {
        analyticsManager.trackProvisioningUpsellSuccess()

        loading.setValue(true)
        val serviceCode = provisioningData.getServicePlans()
            .availableTiers
            .firstOrNull { input ->
                input.first == ServiceTierInfoDTO.ServiceTier.PREMIUM
            }
            ?.second
            ?: throw IllegalStateException("Premium tier must be available at this point")
        val receipt = ReceiptDTO().apply {
            setServiceCode(serviceCode)
            setTcId(getPremiumTerms().id)
            setReceipt(info.getPurchaseToken())
        }

        // The tier fetch is chained by flatMap, so it runs only after the receipt upload succeeds;
        // a failure in either step reaches the error branch.
        val disposable = userAccountManager
            .updateDeviceInfo(receipt)
            .subscribeOn(ioScheduler)
            .flatMap {
                userAccountManager.fetchTierInfoFor(ServiceTierInfoDTO.ServiceTier.PREMIUM)
            }
            .observeOn(mainScheduler)
            .subscribe({ response ->
                Timber.i("Successfully subscribed to Plus")
                // Stores the tier the server returned rather than assuming PREMIUM.
                userAccountManager.setServiceTier(response.getServiceTierInfo().getServiceTier())
                loading.setValue(false)
                dispatchEvent(ProvisioningEvent.PlusPurchasedEvent)
            }) { throwable ->
                Timber.e(throwable, "Error subscribing to Plus")
                loading.setValue(false)
                dispatchEvent(
                    ProvisioningEvent.ErrorEvent(throwable)
                )
            }
        disposables.add(disposable)
    }

    /**
     * Disposes the pending saves and uploads and disconnects billing, ending the connection opened
     * in init.
     */
    override fun onCleared() {
        super.onCleared()
        disposables.clear()
        googleBillingManager.disconnect()
    }

    fun selectBasic() {
        setCheckState(CheckState.BASIC)
    }

    /**
     * Tracks the upsell page view on every call, then keeps the activity for the billing flow.
     */
    fun attachActivity(activity: Activity) {
        analyticsManager.trackProvisioningUpsellPage()
        this.activity = activity
    }

    /**
     * Reads the current selection: Plus starts the terms-then-purchase path, and Basic tracks the
     * choice and dispatches ContinueWithBasicEvent at once.
     */
    fun onContinue() {
        if (checkState.getValue() == CheckState.PLUS) {
            Timber.i("User selected Plus. Launching purchase flow...")
            acceptPlusTerms()
        } else {
            Timber.i("User selected Basic. Sending user to home screen...")
            analyticsManager.trackProvisioningStickBasic()
            dispatchEvent(ProvisioningEvent.ContinueWithBasicEvent)
        }
    }

    fun selectPlus() {
        setCheckState(CheckState.PLUS)
    }

    enum class CheckState {
        BASIC, PLUS
    }
}
