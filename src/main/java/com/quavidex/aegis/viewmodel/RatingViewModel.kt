/*
 * Decides when to ask for an in-app rating and launches the Play review flow. Three triggers can
 * set ratingState to true, all gated by shouldShowInAppRating: blocked numbers reaching 5, spam
 * reports on an already-reported number reaching 2, and a call log holding at least 5 blocked or
 * reported entries. Completing the review flow clears the gate and tracks an analytics event. Rx
 * work runs on IO and is delivered on the main thread; subscriptions live in compositeDisposable
 * until onCleared.
 */
package com.quavidex.aegis.viewmodel

import android.app.Activity
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.play.core.tasks.Task
import com.quavidex.aegis.analytics.EventCallbacks
import com.quavidex.aegis.manager.CallLogManager
import com.quavidex.aegis.manager.LookupManager
import com.quavidex.aegis.model.CallLogItem
import com.quavidex.aegis.model.LookupHistoryItem
import com.quavidex.aegis.preferences.AppSettings
import com.quavidex.aegis.util.CallDisplayUtils
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import timber.log.Timber

class RatingViewModel(
    private val userSharedPreferences: AppSettings,
    private val lookupHistoryManager: LookupManager,
    private val callLogManager: CallLogManager,
    private val adobeAnalyticsManager: EventCallbacks
) : ViewModel() {

    /**
     * Created on first access. Code in this class only ever posts true, never false.
     */
    private val ratingState: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>()
    }

    private fun logReceivedCallError(e: Throwable) {
        Timber.e(e, "Error when receivedCallWithDataActionTriggered.")
    }

    private fun logSpamReportError(e: Throwable) {
        Timber.e(e, "Error when spamReportRatingActionTriggered.")
    }

    /**
     * Asynchronous: requestReviewFlow fetches a ReviewInfo, and only its completion listener
     * launches the flow on the given activity.
     */
    fun requestReview(context: Context, activity: Activity) {
        val reviewManager = ReviewManagerFactory.create(context)
        val request = reviewManager.requestReviewFlow()
        request.addOnCompleteListener { task -> launchReviewFlow(reviewManager, activity, this, task) }
    }

    private fun launchReviewFlow(
        manager: ReviewManager,
        activity: Activity,
        viewModel: RatingViewModel,
        task: Task<ReviewInfo>
    ) {

        // On failure the error is only logged and markRatingShown is not called, so the gate stays
        // open for a later attempt.
        if (task.isSuccessful) {
            val reviewInfo = task.result
            val flow = manager.launchReviewFlow(activity, reviewInfo)
            // The result task is ignored; any completion of the flow marks the rating as shown.
            flow.addOnCompleteListener { onReviewFlowComplete(viewModel, it) }

        } else {
            Timber.e(task.exception)
        }
    }

    private fun onReviewFlowComplete(viewModel: RatingViewModel, task: Task<Void>) {
        viewModel.markRatingShown()
    }

    private fun onSpamReportResult(viewModel: RatingViewModel, shouldShowRating: Boolean) {
        // Because && short-circuits, the counter is only incremented while it is below 2. For
        // example, with a count of 1, a reported number increments it; if the increment yields 2,
        // the prompt fires, and later checks stop incrementing.
        if (shouldShowRating &&
            viewModel.userSharedPreferences.spamReportSentCount < 2
            &&
            viewModel.userSharedPreferences.incrementSpamReportSentCount() >= 2
        ) {
            // setValue must run on the main thread; the subscription delivering here observes on
            // the main thread.
            viewModel.getMutableRatingState().setValue(true)
        }
    }

    private val compositeDisposable = CompositeDisposable()

    override fun onCleared() {
        compositeDisposable.dispose()
        super.onCleared()
    }

    private fun getMutableRatingState(): MutableLiveData<Boolean> = ratingState

    /**
     * Read-only view of ratingState for the UI; a true value means the prompt should be shown.
     */
    fun getRatingState(): LiveData<Boolean> = getMutableRatingState()

    fun checkSpamReportRating(phoneNumber: String) {
        if (userSharedPreferences.shouldShowInAppRating()) {
            // The zip result feeds onSpamReportResult once per paired emission; errors are only
            // logged.
            compositeDisposable.add(buildNumberCheck(phoneNumber)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({ onSpamReportResult(this, it) }, { logSpamReportError(it) }))
        }
    }

    fun checkRatingThreshold() {
        // Runs synchronously and calls setValue, so callers must be on the main thread. The
        // short-circuit means the blocked count stops growing once it reaches 5.
        if (userSharedPreferences.shouldShowInAppRating() &&
            userSharedPreferences.blockedNumbersCount < 5
            &&
            userSharedPreferences.incrementBlockedNumbersCount() >= 5
        ) {
            getMutableRatingState().setValue(true)
        }
    }

    private fun markRatingShown() {
        adobeAnalyticsManager.trackRateAppModalPage()
        userSharedPreferences.setShouldShowInAppRating(false)
    }

    // Call log entries are checked before lookup history entries.
    private fun isNumberInHistory(
        phoneNumber: String,
        callLogs: List<CallLogItem>,
        historyItems: List<LookupHistoryItem>
    ): Boolean {
        // Matching is exact string equality. The first matching call log entry decides the result,
        // even if a lookup history entry for the same number is reported.
        callLogs.firstOrNull {
            it.phoneNumber == phoneNumber
        }?.apply {
            return CallDisplayUtils.isSpamReported(this)
        }
        historyItems.firstOrNull {
            it.number == phoneNumber
        }?.apply {
            return CallDisplayUtils.isSpamReported(this)
        }
        return false
    }

    private fun buildNumberCheck(phoneNumber: String): Observable<Boolean> {
        // Pairs the current user's call logs with all lookups; zip emits only when both sources
        // have emitted.
        return Observable.zip(
            callLogManager.getCallLogs(userSharedPreferences.currentUserCtn, false),
            lookupHistoryManager.allLookups
        ) { callLogs: List<CallLogItem>, historyItems: List<LookupHistoryItem> ->
            return@zip isNumberInHistory(phoneNumber, callLogs, historyItems)
        }
    }

    private fun onCallLogLoaded(viewModel: RatingViewModel, logs: List<CallLogItem>) {
        // An entry that is both blocked and reported counts once; for example, 3 blocked plus 2
        // reported entries gives 5 and fires. No stored counter is changed here.
        if (logs.count { it.isBlocked || CallDisplayUtils.isSpamReported(it) } >= 5) {
            viewModel.getMutableRatingState().setValue(true)
        }
    }

    /**
     * Reloads the call log off the main thread and evaluates it in onCallLogLoaded; errors are
     * only logged.
     */
    fun onReceivedCallWithDataAction() {
        if (userSharedPreferences.shouldShowInAppRating()) {
            compositeDisposable.add(callLogManager.getCallLogs(userSharedPreferences.currentUserCtn, false)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({ onCallLogLoaded(this, it) }, { logReceivedCallError(it) }))
        }
    }

}
