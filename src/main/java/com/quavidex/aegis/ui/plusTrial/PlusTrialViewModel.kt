/*
 * Runs the trial-acceptance flow behind the upsell screen and exposes loading, done and accepted
 * state as LiveData. onTierSelected either finishes at once on a decline, or posts the trial,
 * waits timeoutSeconds and polls getTrial until the result has an estimated end date. Polling
 * backs off for 2 s and then 4 s, and fails with a timeout on the third completion. setOfferInfo
 * stores a campaign id and date, and every later outcome is reported with them to hiyalytics. The
 * subscription lives in disposables and is cleared with the ViewModel.
 */
package com.quavidex.aegis.ui.plusTrial

import android.annotation.SuppressLint
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.quavidex.aegis.analytics.EventCallbacks
import com.quavidex.aegis.analytics.TrialOfferAnalytics
import com.quavidex.aegis.analytics.TrialOfferTracker
import com.quavidex.aegis.data.dto.TrialOfferResponseDTO
import com.quavidex.aegis.exception.ApiErrorType
import com.quavidex.aegis.exception.HiyaGenericException
import com.quavidex.aegis.manager.AegisPreferences
import com.quavidex.aegis.manager.TrialManager
import com.quavidex.aegis.ui.common.errordialog.ApiErrorHandler
import com.quavidex.api.aegis.data.dto.ServiceTierInfoDTO
import com.quavidex.api.aegis.data.dto.TrialDTO
import com.quavidex.api.data.LibApiConstants
import com.quavidex.api.exception.HiyaRetrofitException
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import timber.log.Timber
import java.net.HttpURLConnection
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.math.pow

/**
 * Schedulers and timeoutSeconds are injectable, so tests can replace the real threads and delays.
 */
class PlusTrialViewModel(
    private val trialManager: TrialManager,
    private val userAccountManager: AegisPreferences,
    private val uiErrorHandlingHelper: ApiErrorHandler,
    private val computationScheduler: Scheduler,
    private val ioScheduler: Scheduler,
    private val mainThreadScheduler: Scheduler,
    private val tracker: EventCallbacks,
    private val hiyalytics: TrialOfferTracker,
    private val timeoutSeconds: Long
) : ViewModel(), PlusTrialUpsellFragment.OnFragmentInteractionListener {


    private val disposables = CompositeDisposable()
    /**
     * Both stay null until setOfferInfo runs, and sendOfferResponse skips reporting while either
     * is missing or ctn is empty.
     */
    private var ctn: String? = null
    private var offerDate: Date? = null

    /**
     * Supplies the Rx computation and io schedulers, the Android main thread and a 2-second
     * post-to-fetch delay.
     */
    @Suppress("UNUSED")
    constructor(
        trialManager: TrialManager,
        userAccountManager: AegisPreferences,
        uiErrorHandlingHelper: ApiErrorHandler,
        tracker: EventCallbacks,
        hiyalytics: TrialOfferTracker
    ) : this(
        trialManager,
        userAccountManager,
        uiErrorHandlingHelper,
        Schedulers.computation(),
        Schedulers.io(),
        AndroidSchedulers.mainThread(),
        tracker,
        hiyalytics,
        2L
    )

    private val isLoading = MutableLiveData<Boolean>(false)
    val showDefaultLoading: LiveData<Boolean>
        get() = isLoading


    private val _isDone = MutableLiveData<Boolean>(false)
    val isDone: LiveData<Boolean>
        get() = _isDone

    private val isAccepted = MutableLiveData<Boolean>(false)
    val trialAccepted: LiveData<Boolean>
        get() = isAccepted

    /**
     * Whatever the API responded, ends loading and marks the flow as done.
     */
    private fun finishLoading() {
        // LiveData.setValue must run on the main thread, so callers reach this only from the main
        // thread or from the observeOn(mainThreadScheduler) subscriber.
        isLoading.setValue(false)
        _isDone.setValue(true)
    }

    /**
     * Receives the repeat count from retryOnError. Counts 1 and 2 pass through to become delays,
     * while count 3 throws a TIMEOUT error that ends the whole chain in onTierSelected's error
     * handler.
     */
    private fun checkRetryTimeout(_ignored: Any?, c: Int?): Any? {
        if (c != null && c == 3) {
            throw HiyaGenericException(
                LibApiConstants.HTTP_ACTIONS.GET_TRIAL,
                "Attempt to verify subscription unsuccessful. Timing out.",
                ApiErrorType.TIMEOUT
            )
        }
        return c
    }


    private fun retryDelay(o: Any?): Observable<Long> {
        // Waits 2^count seconds: count 1 waits 2 s and count 2 waits 4 s. The cast works because
        // checkRetryTimeout returns the Int count.
        return Observable.timer((2.0).pow((o as Number).toDouble()).toLong(), TimeUnit.SECONDS)
    }

    /**
     * Pairs each completion of the fetch with 1, 2 or 3. With the initial call, getTrial runs at
     * most three times before the third completion throws.
     */
    private fun retryOnError(p: Observable<Any>): Observable<Long> {
        return p.zipWith(
            Observable.range(1, 3),
            { o, c -> checkRetryTimeout(o, c)!! }
        )
            .flatMap { retryDelay(it) }
    }

    private fun hasEstimatedTrialEnd(d: TrialDTO): Boolean {
        return d.estimatedTrialEndDate.isNotEmpty()
    }

    /**
     * takeUntil stops repeating at the first trial with a non-empty estimatedTrialEndDate and
     * emits that trial too. Trials without a date are also emitted to the subscriber before it.
     */
    private fun fetchTrialOffer(s1: String): Observable<TrialDTO> {
        return trialManager.getTrial(s1)
            .repeatWhen { f -> retryOnError(f) }
            .takeUntil { f -> hasEstimatedTrialEnd(f) }
    }


    override fun onCleared() {
        super.onCleared()
        // Disposes the pending post, delay and polling chain, so no LiveData is set after the
        // ViewModel is gone.
        disposables.clear()
    }

    @SuppressLint("CheckResult")
    override fun onTierSelected(serviceTier: ServiceTierInfoDTO.ServiceTier) {
        // A decline posts nothing and reports no response. It only flips the done flag.
        if (serviceTier == ServiceTierInfoDTO.ServiceTier.NONE) {
            Timber.d("User declined trial offer. Returning to MainScreenActivity")
            finishLoading()
            return
        }

        Timber.d("User accepted trial offer. Attempting to accept")
        isLoading.setValue(true)
        val s1 = userAccountManager.carrier
        // doOnSubscribe adds the subscription to disposables before subscribeOn moves work to io.
        // The delay gives the posted trial time before the first getTrial.
        trialManager.postTrial(s1, serviceTier)
            .doOnSubscribe { d -> disposables.add(d) }
            .subscribeOn(ioScheduler)
            .delay(timeoutSeconds, TimeUnit.SECONDS, computationScheduler)
            .andThen(fetchTrialOffer(s1))
            .observeOn(mainThreadScheduler)
            .subscribe(
                {
                    Timber.d("Successfully started new trial")
                    // Emissions without an end date fall through without any state change. Only
                    // the final one from takeUntil updates preferences and finishes.
                    if (it.estimatedTrialEndDate.isNotEmpty()) {
                        userAccountManager.setAutoRenew(true)
                        userAccountManager.setCarrier(it.estimatedTrialEndDate)
                        userAccountManager.setAnalyticsEnabled(it.trialTier == ServiceTierInfoDTO.ServiceTier.PREMIUM)
                        userAccountManager.setServiceTier(ServiceTierInfoDTO.ServiceTier.PREMIUM)
                        // Set before finishLoading, so an observer reacting to isDone already sees
                        // trialAccepted as true.
                        isAccepted.setValue(true)
                        sendOfferResponse(TrialOfferResponseDTO.Response.Accepted, ctn, offerDate)
                        finishLoading()
                    }
                },
                {
                    uiErrorHandlingHelper.reportError(it)
                    // Only a HiyaRetrofitException with HTTP 403 counts as Ineligible. Any other
                    // failure, including the polling timeout, is reported as OtherError.
                    val response = when {
                        it !is HiyaRetrofitException -> TrialOfferResponseDTO.Response.OtherError
                        it.request?.code() == HttpURLConnection.HTTP_FORBIDDEN -> TrialOfferResponseDTO.Response.Ineligible
                        else -> TrialOfferResponseDTO.Response.OtherError
                    }
                    sendOfferResponse(response, ctn, offerDate)
                    finishLoading()
                }
            )
    }

    /**
     * Must run before onTierSelected for the later Accepted or error reports to carry this
     * campaign id and date. It reports an OfferPage response immediately.
     */
    fun setOfferInfo(s1: String?, date: Date?) {
        this.ctn = s1
        this.offerDate = date

        sendOfferResponse(TrialOfferResponseDTO.Response.OfferPage, s1, date)
        tracker.trackFreeTrialOfferGetStarted()
    }

    private fun sendOfferResponse(response: TrialOfferResponseDTO.Response, s1: String?, date: Date?) {
        // Sends nothing without both a date and a non-empty id. The received time comes from the
        // stored date, and the responded time from formatDate() with no argument.
        if (date != null && !s1.isNullOrEmpty()) {
            hiyalytics.sendTrialOffer(
                TrialOfferResponseDTO(
                    campaignId = s1,
                    source = TrialOfferResponseDTO.Source.Notification,
                    response = response,
                    userReceivedDateTime = TrialOfferAnalytics.formatDate(date),
                    userRespondedDateTime = TrialOfferAnalytics.formatDate()
                ),
                userAccountManager.carrier
            )
        }
    }
}
