/*
 * Drives the provisioning flow. Events go through a state machine, and each action it returns
 * either publishes a ProvisioningState through LiveData or starts an RxJava chain against
 * AegisPreferences and ProvisioningSource. The chains run on ioScheduler and deliver on
 * mainScheduler, and their callbacks send new events back through sendEvent, so the flow moves one
 * step per result. Authentication stores the ctn, service tier, service plans and fetched terms,
 * and the later basic-subscription and terms-acceptance steps read them back from
 * ProvisioningState2. All Rx subscriptions share one CompositeDisposable, which onCleared empties.
 */
package com.quavidex.aegis.provisioning

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.quavidex.aegis.exception.HiyaGenericException
import com.quavidex.aegis.manager.AegisPreferences
import com.quavidex.aegis.manager.CancelHandle
import com.quavidex.aegis.model.ServicePlans
import com.quavidex.aegis.model.subscriptionToString
import com.quavidex.aegis.provisioning.ProvisioningAction.*
import com.quavidex.aegis.util.ApiErrorMapper
import com.quavidex.aegis.util.EventBus
import com.quavidex.api.aegis.data.dto.AccountStatusDTO
import com.quavidex.api.aegis.data.dto.GetAdConsentDTO
import com.quavidex.api.aegis.data.dto.ReceiptDTO
import com.quavidex.api.aegis.data.dto.ServiceTierInfoDTO
import com.quavidex.api.aegis.data.dto.TermsAndConditionsDTO
import com.quavidex.api.exception.HiyaRetrofitException
import com.quavidex.api.exception.RetrofitException
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import retrofit2.Response

/**
 * Owns no UI. A caller sends events and observes getState(), and the controller runs the network
 * work that the returned actions require.
 */
class ProvisioningController(
        stateMachine: ProvisioningStateMachine,
        rxEventBus: EventBus,
        private val provisioningData: ProvisioningState2,
        private val authenticator: ProvisioningSource,
        private val userAccountManager: AegisPreferences,
        private val ioScheduler: Scheduler,
        private val mainScheduler: Scheduler
) {

    /**
     * Holds every Rx subscription this controller starts. startAuthentication also uses its size
     * as a sign that the authentication streams are already being observed.
     */
    private val disposables = CompositeDisposable()
    /**
     * Handle from authenticator.getManager(). It is cancelled in onCleared, separately from the Rx
     * subscriptions.
     */
    private var authSubscription: CancelHandle? = null

    /**
     * Must be declared before the init block. Kotlin runs property initializers and init blocks in
     * source order, so moving it below init would leave it null when LaunchEvent is sent.
     */
    private val stateDispatcher: StateDispatcher = StateDispatcher(stateMachine, this, rxEventBus)

    /**
     * Passing LaunchEvent during construction means the first action runs before any caller has
     * observed getState(). LiveData still delivers the latest state value to observers that
     * subscribe later.
     */
    init {
        sendEvent(ProvisioningEvent.LaunchEvent)
    }

    /**
     * clear() disposes the current subscriptions but leaves the composite usable. After this its
     * size is 0, so a later startAuthentication would subscribe again.
     */
    fun onCleared() {
        timber.log.Timber.v("onCleared")
        authSubscription?.cancel()
        disposables.clear()
    }

    /**
     * Every state change goes through here, including the results of this controller's own chains,
     * which call it from mainScheduler.
     */
    fun sendEvent(event: ProvisioningEvent) = stateDispatcher.dispatch(event)

    /**
     * Exposes the mutable LiveData as read-only, so only StateDispatcher sets states.
     */
    fun getState(): LiveData<ProvisioningState> = stateDispatcher.stateLiveData

    /**
     * Authenticates the user, stores the service plans and fetches and stores the terms and conditions.
     *
     * Steps:
     * 1a. If we're already observing the authentication stream:
     * 1b. Save the current subscription
     * 1c. Abort the block
     * 2a. Subscribe to the authentication chain
     * 2b. Authenticate
     * 2c. Get the subscription
     * 2d. Fetch the service plans
     * 2e. Fetch the terms and conditions for the service plans
     * 2f. When all terms have been fetched, broadcast an authenticated message to reveal the
     * user's eligibility
     * 3. Observe the SNAP failure stream.
     */
    fun startAuthentication() {
        // 1
        if (disposables.size() > 0) {
            // The check counts any disposable in the composite, not only the authentication ones,
            // so a pending ad-consent or terms subscription also makes this call return early.
            timber.log.Timber.d(authLogMessage("Already observing authentication, skipping"))
            // Even when no new chain is started, the handle is refreshed from the authenticator.
            authSubscription = authenticator.getManager()
            return
        }

        timber.log.Timber.d(authLogMessage("Subscribing to snapManager.ctnObservable()"))
        // Each ctn triggers a subscription lookup and a service-plans fetch. take(1) lets only the
        // first plans emission through, so the terms are fetched once and the chain then
        // completes. That completion calls onAuthenticationComplete after every terms pair has
        // reached onTermsFetched.
        val disposable = authenticator.getMessageStream()
                .doOnNext(this::onCtnReceived)
                .flatMap { getAndMaybeRegisterSubscription() }
                .doOnNext(this::onSubscriptionReceived)
                .flatMap { userAccountManager.fetchAllServicePlans() }
                .doOnNext(this::onServicePlansReceived)
                .take(1)
                .doOnNext(this::storePlanIds)
                .flatMap(this::fetchTermsForPlans)
                .subscribeOn(ioScheduler)
                .observeOn(mainScheduler)
                .subscribe(
                        this::onTermsFetched,
                        this::onAuthenticationError,
                        this::onAuthenticationComplete
                )
        // Adding the chain here makes the composite non-empty, which is what later calls to
        // startAuthentication check.
        disposables.add(disposable)
        // The error stream is a separate subscription. Each error it emits becomes an ErrorEvent
        // without ending the main chain.
        val disp = authenticator.getErrorStream()
                .subscribeOn(ioScheduler)
                .observeOn(mainScheduler)
                .subscribe({ onSnapError(it) }, { onSnapErrorStreamFailed(it) })
        disposables.add(disp)

        // Stores the manager handle so onCleared can cancel it.
        authSubscription = authenticator.getManager()
    }

    /**
     * Checks the ad consent status of the user if ad consent applies, otherwise continues on.
     */
    private fun checkAdConsent() {
        // When the Era step does not apply, the flow skips the network call and reports the step
        // as finished.
        if (!userAccountManager.shouldShowEra()) {
            sendEvent(ProvisioningEvent.EraCompleteEvent)
            return
        }

        // A successful fetch reports the status, and a failure is logged and treated like a
        // finished Era step, so an ad-consent error never stops provisioning.
        val disposable = userAccountManager.fetchAdConsent()
                .subscribeOn(ioScheduler)
                .observeOn(mainScheduler)
                .subscribe(
                        { onAdConsentReceived(it) },
                        { onAdConsentError(it) }
                )
        disposables.add(disposable)
    }

    private fun onAdConsentReceived(dto: GetAdConsentDTO) {
        timber.log.Timber.i(adConsentLogMessage("Got ad consent: $dto"))
        // Only the status from the DTO goes to the state machine.
        sendEvent(ProvisioningEvent.GotAdConsentStatusEvent(dto.status))
    }

    private fun onAdConsentError(t: Throwable) {
        timber.log.Timber.e(t, "Error getting ad consent. Continuing on")
        sendEvent(ProvisioningEvent.EraCompleteEvent)
    }

    private fun adConsentLogMessage(msg: String) = "(doGetAdConsentStatus) $msg"

    /**
     * Subscribes to the basic service plan.
     *
     * Steps:
     * 1. Assert the state.
     * 2. Build the subscriptionConfirmation object with the service and tc code for basic.
     * 3. Send the receipt.
     * 4. Fetch the basic tier sub info
     * 5. Continue only if the user is provisioned for basic
     * 6. Set it as the current service tier
     * 7. Accept the basic terms and conditions
     */
    private fun subscribeToBasic() {
        // Runs synchronously inside StateDispatcher.dispatch, so these IllegalStateExceptions
        // reach the caller of sendEvent rather than the Rx error handler.
        if (!provisioningData.hasServicePlans()) {
            throw IllegalStateException(basicSubscribeLogMessage("servicePlans has not been initialized"))
        }

        val servicePlans = provisioningData.getServicePlans()
        // availableTiers holds tier-to-code pairs. The first pair whose tier is BASIC supplies the
        // service code for the receipt.
        val serviceCode = servicePlans.availableTiers.firstOrNull { it.first == ServiceTierInfoDTO.ServiceTier.BASIC }?.second
                ?: throw IllegalStateException(basicSubscribeLogMessage("Basic tier must be available at this point"))

        // The receipt pairs the basic service code with the basic tcid from the stored plans.
        val receipt = ReceiptDTO()
        receipt.serviceCode = serviceCode
        receipt.tcId = servicePlans.basicTcid

        // The receipt is sent first, and the basic tier info is fetched only after that. filter
        // drops the account status when the user is not provisioned for basic, so in that case the
        // tier is not stored, the terms are not accepted and no event is sent. Errors from any
        // step, including a missing terms entry, reach onBasicSubscribeError.
        val disposable = userAccountManager.updateDeviceInfo(receipt)
                .subscribeOn(ioScheduler)
                .doOnNext(this::logBasicSubscribed)
                .flatMap { userAccountManager.fetchTierInfoFor(ServiceTierInfoDTO.ServiceTier.BASIC) }
                .doOnNext(this::logSubscriptionReceived)
                .filter(this::isProvisionedForBasic)
                .doOnNext(this::onBasicSubscriptionReceived)
                .flatMap { acceptTermsAndConditions(ServiceTierInfoDTO.ServiceTier.BASIC) }
                .observeOn(mainScheduler)
                .subscribe(
                        this::onBasicTermsAccepted,
                        this::onBasicSubscribeError
                )
        disposables.add(disposable)
    }

    private fun logSubscriptionReceived(sub: AccountStatusDTO) {
        timber.log.Timber.d(basicSubscribeLogMessage("Successfully got subscription: ${sub.subscriptionToString()}"))
    }

    /**
     * A method reference to this wrapper is used as the filter predicate in subscribeToBasic.
     */
    private fun isProvisionedForBasic(sub: AccountStatusDTO) = sub.isUserProvisionedForBasic()

    private fun onBasicSubscriptionReceived(sub: AccountStatusDTO) {
        timber.log.Timber.i(basicSubscribeLogMessage("Successfully got basic subscription: ${sub.subscriptionToString()}"))
        // Stores the tier in AegisPreferences. onSubscriptionReceived stores it in
        // ProvisioningState2 instead.
        userAccountManager.setServiceTier(sub.serviceTierInfo.serviceTier)
    }

    private fun basicSubscribeLogMessage(msg: String) = "(doSubscribeToBasic) $msg"

    private fun logBasicSubscribed(response: Response<*>) {
        timber.log.Timber.i(basicSubscribeLogMessage("Successfully subscribed to basic with response code ${response.code()}"))
    }

    private fun onBasicTermsAccepted(response: Response<*>) {
        timber.log.Timber.i(basicSubscribeLogMessage("Successfully subscribed to basic and accepted basic T&Cs"))
        sendEvent(ProvisioningEvent.SubscribedToBasicEvent)
    }

    private fun onBasicSubscribeError(t: Throwable) {
        timber.log.Timber.e(t, basicSubscribeLogMessage("Error subscribing to basic or getting new subscription"))
        sendEvent(ProvisioningEvent.ErrorEvent(t))
    }

    /**
     * Gets the currently subscribed account status from the api.
     *
     * Steps:
     * 1. Get the subscription
     */
    private fun getBasicSubscription() {
        // Requests the BASIC tier explicitly, so the current-tier lookup is not used. The 404
        // fallback in getAndMaybeRegisterSubscription still applies.
        val disposable = getAndMaybeRegisterSubscription(ServiceTierInfoDTO.ServiceTier.BASIC)
                .observeOn(mainScheduler)
                .subscribe(
                        { sendEvent(ProvisioningEvent.GotSubscriptionEvent) },
                        this::onBasicSubscriptionError
                )
        disposables.add(disposable)
    }

    private fun basicSubscriptionLogMessage(msg: String) = "(getBasicSubscription) $msg"

    private fun onBasicSubscriptionError(t: Throwable) {
        timber.log.Timber.e(t, basicSubscriptionLogMessage("Error getting subscription"))
        sendEvent(ProvisioningEvent.ErrorEvent(t))
    }

    /**
     * Gets the subscribed [AccountStatusDTO] object from the API.
     * 1. Sets the current service tier.
     * 2. Registers and fetches the subscription again if the API reports it as not found.
     */
    private fun getAndMaybeRegisterSubscription(tier: ServiceTierInfoDTO.ServiceTier? = null): Observable<AccountStatusDTO> {
        // With no tier given, as in the authentication chain, the current tier is fetched. A given
        // tier asks for that tier's info.
        val observable: Observable<AccountStatusDTO> = if (tier == null)
            userAccountManager.fetchCurrentTier()
        else
            userAccountManager.fetchTierInfoFor(tier)

        // onErrorResumeNext comes before doOnNext, so a result obtained through the fallback is
        // also stored and cached by onServiceTierReceived.
        return observable
                .subscribeOn(ioScheduler)
                .onErrorResumeNext(this::fallbackOnSubscriptionError)
                .doOnNext(this::onServiceTierReceived)
    }

    private fun onServiceTierReceived(sub: AccountStatusDTO) {
        timber.log.Timber.i(subscriptionLogMessage("Subscription: ${sub.subscriptionToString()}"))
        userAccountManager.setServiceTier(sub.serviceTierInfo.serviceTier)
        userAccountManager.cacheServiceInfo(sub)
    }

    private fun subscriptionLogMessage(msg: String) = "(getAndMaybeRegisterSubscription) $msg"

    /**
     * Only a 404 is recovered. It fetches tier info and then requests the current tier again. Any
     * other error is passed on unchanged.
     */
    private fun fallbackOnSubscriptionError(t: Throwable): Observable<AccountStatusDTO> {
        return if (isNotFoundError(t)) {
            userAccountManager.fetchTierInfo()
                    .flatMap { fetchSubscriptionFallback(it) }
        } else {
            return Observable.error(t)
        }
    }

    private fun isNotFoundError(t: Throwable): Boolean {
        // Unwraps exactly one level. A 404 counts only when the error is a HiyaGenericException
        // whose direct cause is a HiyaRetrofitException, and any other shape yields false.
        val retrofitException: RetrofitException? = (t as? HiyaGenericException)?.cause as? HiyaRetrofitException
        val response = retrofitException?.request
        // A null response compares as not equal to 404, so a missing exception or response gives
        // false rather than throwing.
        return response?.code() == 404
    }

    /**
     * The result is the current-tier fetch. The account status from fetchTierInfo only orders this
     * call after that one.
     */
    private fun fetchSubscriptionFallback(accountStatus: AccountStatusDTO): Observable<AccountStatusDTO> {
        return userAccountManager.fetchCurrentTier()
    }

    /**
     * Accepts the terms and conditions for the user.
     *
     * 1. Gets the pre-fetched [TermsAndConditionsDTO] object for the given tier.
     * 2. Accepts the terms and conditions.
     */
    private fun acceptTermsAndConditions(tier: ServiceTierInfoDTO.ServiceTier): Observable<Response<Void>> {
        // Reads the terms stored by onTermsFetched during authentication. If no pair exists for
        // the tier, this throws while the Observable is being built.
        val terms = provisioningData.getTierCharges().firstOrNull { it.first == tier }?.second
                ?: throw IllegalStateException(acceptTermsLogMessage("terms cannot be null for $tier"))

        // updateProfile receives the terms object stored for this tier.
        return userAccountManager.updateProfile(terms)
                .doOnNext { logTermsAccepted(tier, it) }
    }

    private fun acceptTermsLogMessage(msg: String) = "(acceptTermsAndConditions) $msg"

    private fun logTermsAccepted(tier: ServiceTierInfoDTO.ServiceTier, response: Response<Void>?) {
        timber.log.Timber.i(acceptTermsLogMessage("Successfully accepted T&Cs for $tier"))
    }

    private fun acceptTerms(tier: ServiceTierInfoDTO.ServiceTier) {
        // Here the missing-terms IllegalStateException is thrown directly to the dispatcher,
        // because acceptTermsAndConditions runs before any subscription exists. Inside
        // subscribeToBasic's flatMap, the same exception becomes an Rx error.
        val disposable = acceptTermsAndConditions(tier)
                .subscribeOn(ioScheduler)
                .observeOn(mainScheduler)
                .subscribe(this::onTermsAccepted, { onTermsAcceptError(tier, it) })
        disposables.add(disposable)
    }

    private fun acceptTermsErrorLogMessage(msg: String) = "(doAcceptTermsAndConditions) $msg"

    private fun onTermsAccepted(response: Any?) {
        sendEvent(ProvisioningEvent.TermsAcceptedEvent)
    }

    private fun onTermsAcceptError(tier: ServiceTierInfoDTO.ServiceTier, t: Throwable) {
        timber.log.Timber.e(t, acceptTermsErrorLogMessage("Error accepting T&Cs for $tier"))
        sendEvent(ProvisioningEvent.ErrorEvent(t))
    }

    /**
     * 1. Gets the basic and premium and plus TCIDs
     * 2. Gets the [TermsAndConditionsDTO] objects for them.
     */
    private fun fetchTermsForPlans(plans: ServicePlans): Observable<Pair<ServiceTierInfoDTO.ServiceTier, TermsAndConditionsDTO>> {
        return getTermsForPlans(plans)
    }

    /**
     * Gets the terms and conditions for each service plan.
     *
     * Steps:
     * 1. Get the basic and premiumplus TCIDs
     * 2. If they are both null, abort
     * 3. Otherwise concat the basic and premiumplus TCs
     */
    private fun getTermsForPlans(plans: ServicePlans): Observable<Pair<ServiceTierInfoDTO.ServiceTier, TermsAndConditionsDTO>> {
        val basicTcid = plans.basicTcid
        val premiumTcid = plans.premiumTcid
        // Error only when both tcids are null or empty. For example, basicTcid "" and premiumTcid
        // null fail here, while basicTcid "B1" with premiumTcid null passes.
        if (basicTcid.isNullOrEmpty() && premiumTcid.isNullOrEmpty()) {
            return Observable.error(IllegalStateException("User is not eligible for any service plan : $plans"))
        } else {
            // concatWith subscribes to the premium fetch only after the basic one completes, so a
            // basic pair is always emitted before a premium pair. A missing tcid adds nothing for
            // that tier.
            return getTermsForTier(basicTcid, ServiceTierInfoDTO.ServiceTier.BASIC)
                    .concatWith(getTermsForTier(premiumTcid, ServiceTierInfoDTO.ServiceTier.PREMIUM))
        }
    }

    private fun getTermsForTier(tcId: String?, tier: ServiceTierInfoDTO.ServiceTier): Observable<Pair<ServiceTierInfoDTO.ServiceTier, TermsAndConditionsDTO>> {
        return if (!tcId.isNullOrEmpty()) {
            userAccountManager.fetchTierForPhone(tcId)
                    .map { pairWithTier(tier, it) }
        } else {
            // An empty Observable completes at once, so concat moves straight on to the next tier.
            Observable.empty()
        }
    }

    private fun pairWithTier(serviceTier: ServiceTierInfoDTO.ServiceTier, terms: TermsAndConditionsDTO) = Pair(serviceTier, terms)

    private fun onSubscriptionReceived(sub: AccountStatusDTO) {
        provisioningData.setServiceTier(sub.serviceTierInfo.serviceTier)
    }

    private fun onServicePlansReceived(servicePlans: ServicePlans) {
        timber.log.Timber.i(authLogMessage("Got service plans:\n$servicePlans"))
        provisioningData.setServicePlans(servicePlans)
    }

    /**
     * Runs only on the single plans emission let through by take(1). A null tcid leaves the
     * matching preference untouched.
     */
    private fun storePlanIds(servicePlans: ServicePlans) {
        servicePlans.basicTcid?.let { userAccountManager.setUserPhone(it) }
        servicePlans.premiumTcid?.let { userAccountManager.setAccessToken(it) }
    }

    private fun onTermsFetched(it: Pair<ServiceTierInfoDTO.ServiceTier, TermsAndConditionsDTO>) {
        timber.log.Timber.i(authLogMessage("T&C:\n$it"))
        // Appends to the list that acceptTermsAndConditions searches later. Each fetched tier adds
        // one pair.
        provisioningData.getTierCharges().add(it)
    }

    private fun onAuthenticationError(t: Throwable) {
        timber.log.Timber.e(t, authLogMessage("Error authenticating or getting basic subscription info"))
        // The error is recovered when plans were stored and at least one terms pair arrived. For
        // example, if the basic terms were fetched and the premium fetch failed, the flow still
        // authenticates with the stored plans.
        if (provisioningData.hasServicePlans() && provisioningData.hasServiceTierCharge()) {
            timber.log.Timber.i(authLogMessage("Error was non-fatal, ignoring"))
            timber.log.Timber.i(authLogMessage("Finished getting T&Cs"))
            sendEvent(ProvisioningEvent.AuthenticatedEvent(provisioningData.getServicePlans()))
        } else if (provisioningData.hasServicePlans() && provisioningData.getServicePlans().canPurchase()) {
            timber.log.Timber.i(authLogMessage("Error was non-fatal, ignoring"))
            timber.log.Timber.i(authLogMessage("Account is ineligible"))
            sendEvent(ProvisioningEvent.AuthenticatedEvent(provisioningData.getServicePlans()))
        } else {
            timber.log.Timber.e(t, authLogMessage("Error was fatal, firing OnError event"))
            sendEvent(ProvisioningEvent.ErrorEvent(t))
        }
    }

    /**
     * Reached only after take(1) has passed one plans emission and every terms fetch has
     * completed, so the stored plans are available here.
     */
    private fun onAuthenticationComplete() {
        timber.log.Timber.i(authLogMessage("Finished getting T&Cs"))
        sendEvent(ProvisioningEvent.AuthenticatedEvent(provisioningData.getServicePlans()))
    }

    private fun authLogMessage(msg: String) = "(doAuthenticate) $msg"

    private fun onSnapError(t: Throwable) {
        timber.log.Timber.e(t, "SNAP error: ${t.localizedMessage}")
        sendEvent(ProvisioningEvent.ErrorEvent(t))
    }

    private fun onSnapErrorStreamFailed(t: Throwable) {
        timber.log.Timber.e("Error observing the SNAP error stream")
        sendEvent(ProvisioningEvent.ErrorEvent(t))
    }

    /**
     * Stores each ctn from the message stream before the subscription lookup that follows it in
     * the chain.
     */
    private fun onCtnReceived(it: String) {
        timber.log.Timber.d(authLogMessage("Got ctn=$it"))
        userAccountManager.setCurrentUserCtn(it)
    }

    /**
     * Turns each action from the state machine into work. Navigation actions publish a
     * ProvisioningState, and work actions call back into the controller, whose results later come
     * back through dispatch.
     */
    private class StateDispatcher(private val stateMachine: ProvisioningStateMachine, private val controller: ProvisioningController, private val rxEventBus: EventBus) {

        val stateLiveData = MutableLiveData<ProvisioningState>()

        /**
         * The lambda passed to stateMachine.dispatch has the resulting action as its receiver,
         * which is why the when matches on `this` and reads code, newUser, apiErrorType and cause
         * without a qualifier.
         */
        fun dispatch(event: ProvisioningEvent) = let {
            stateMachine.dispatch(event) {
                // LiveData's value setter must be called on the main thread, so dispatch has to
                // run there. The controller's chains observe on mainScheduler before they send
                // events.
                when (this) {
                    GoToEra -> {
                        stateLiveData.value = ProvisioningState.EraState
                    }
                    GetAdConsentStatus -> {
                        controller.checkAdConsent()
                    }
                    GoToMarketing -> {
                        // The flag is read from the event bus at the moment this action is
                        // handled.
                        stateLiveData.value = ProvisioningState.MarketingState(rxEventBus.hasStaleErrorTypes())
                    }
                    GetBasicSubscription -> {
                        controller.getBasicSubscription()
                    }
                    GoToChooseProtectLevel -> {
                        stateLiveData.value = ProvisioningState.ChooseProtectLevelState
                    }
                    SubscribeToBasic -> {
                        controller.subscribeToBasic()
                    }
                    AcceptBasicTerms -> {
                        controller.acceptTerms(ServiceTierInfoDTO.ServiceTier.BASIC)
                    }
                    AcceptPlusTerms -> {
                        controller.acceptTerms(ServiceTierInfoDTO.ServiceTier.PREMIUM)
                    }
                    GoToSettingUp -> {
                        stateLiveData.value = ProvisioningState.SettingUpState
                    }
                    GoToVersionUpgrade -> {
                        stateLiveData.value = ProvisioningState.VersionUpgradeState
                    }
                    LogoutAndLaunchStartFlow -> {
                        stateLiveData.value = ProvisioningState.LogoutAndLaunchStartFlowState
                    }
                    DoNothing -> {
                        timber.log.Timber.d("No action required")
                    }
                    is GoToIneligible -> {
                        // Carries the ineligibility code from the action into the state for
                        // observers.
                        stateLiveData.value = ProvisioningState.EligibilityState(code)
                    }
                    Authenticate -> {
                        controller.startAuthentication()
                    }
                    is GoToDestination -> {
                        stateLiveData.value = ProvisioningState.DestinationState(newUser)
                    }
                    is GoToDeviceSettings -> {
                        // ApiErrorMapper turns the action's API error type into the action string
                        // held by SettingsAppState.
                        stateLiveData.value = ProvisioningState.SettingsAppState(ApiErrorMapper.getSettingsAction(apiErrorType))
                    }
                    is HandleError -> {
                        stateLiveData.value = ProvisioningState.ErrorState(cause)
                    }
                } // end when
            } // end handleEvent
        } // end dispatch

    }

    /**
     * States published to observers. The objects carry no data, while the classes carry what the
     * screen needs, such as the ineligibility code, the marketing flag, newUser, the settings
     * action or the error.
     */
    sealed class ProvisioningState {
        abstract fun getLabel(): String

        class EligibilityState(val code: ServicePlans.DefinedIneligibilityCode) : ProvisioningState() {
            override fun getLabel() = "Ineligible"
        }

        class MarketingState(val isFromOems: Boolean) : ProvisioningState() {
            override fun getLabel() = "Marketing"
        }

        object EraState : ProvisioningState() {
            override fun getLabel() = "Era"
        }

        object VersionUpgradeState : ProvisioningState() {
            override fun getLabel() = "VersionUpgrade"
        }

        object LogoutAndLaunchStartFlowState : ProvisioningState() {
            override fun getLabel() = "LogoutAndLaunchStartFlow"
        }

        object SettingUpState : ProvisioningState() {
            override fun getLabel() = "SettingUp"
        }

        object ChooseProtectLevelState : ProvisioningState() {
            override fun getLabel() = "ChooseProtectLevel"
        }

        class DestinationState(val newUser: Boolean) : ProvisioningState() {
            override fun getLabel() = "Destination"
        }

        class SettingsAppState(val action: String) : ProvisioningState() {
            override fun getLabel() = "SettingsApp"
        }

        /**
         * Published for the HandleError action and carries its cause.
         */
        class ErrorState(val cause: Throwable) : ProvisioningState() {
            override fun getLabel() = "Error"
        }

    }

}
