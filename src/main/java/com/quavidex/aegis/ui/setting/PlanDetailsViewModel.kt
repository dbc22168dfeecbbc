/*
 * Backs the plan details screen with values read live from AegisPreferences, analytics events, and
 * a removing state fed by the remove plan dialog's result stream.
 */
package com.quavidex.aegis.ui.setting

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.quavidex.aegis.analytics.EventCallbacks
import com.quavidex.aegis.factory.BaseDisposableViewModel
import com.quavidex.aegis.manager.AegisPreferences
import com.quavidex.aegis.model.AccountType
import timber.log.Timber

class PlanDetailsViewModel(
    private val userAccountManager: AegisPreferences,
    private val adobeAnalyticsManager: EventCallbacks
) : BaseDisposableViewModel() {

    /**
     * Each getter reads the preferences on every access, so nothing is cached here.
     */
    val daysRemaining: Int
        get() = userAccountManager.retryCount

    val isFreePlan: Boolean
        get() = userAccountManager.isTrialActive

    fun trackAccountScreen() {
        adobeAnalyticsManager.trackPlanDetailsChangeService()
    }

    fun trackUpgradeTap() {
        adobeAnalyticsManager.trackPlanDetailsUpgrade()
    }

    /**
     * Starts false; only onRemoveDialogResult changes it.
     */
    private val removingState = MutableLiveData(false)
    val removing: LiveData<Boolean>
        get() = removingState

    val accountType: AccountType
        get() = userAccountManager.accountType

    /**
     * The subscription is held in disposables; an error is only logged and leaves removing
     * unchanged.
     */
    fun observeRemoveDialog(removePlanDialog: RemovePlanDialogFragment) {
        disposables.add(removePlanDialog.observeResult().subscribe(::onRemoveDialogResult) {
            Timber.e(it, "Failed to get the button click event from the remove plan dialog.")
        })
    }

    /**
     * setValue is the main-thread LiveData setter; a result of false also records a plan details
     * page view.
     */
    private fun onRemoveDialogResult(removed: Boolean) {
        removingState.setValue(removed)
        if (!removed) {
            adobeAnalyticsManager.trackPlanDetailsPage()
        }
    }

    /**
     * Sends the same event as trackAccountScreen.
     */
    fun trackCancelTap() {
        adobeAnalyticsManager.trackPlanDetailsChangeService()
    }

    fun trackScreenView() {
        adobeAnalyticsManager.trackPlanDetailsPage()
    }
}
