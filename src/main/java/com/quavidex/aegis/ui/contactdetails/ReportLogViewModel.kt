/*
 * Loads a contact's reports through ContactInfoManager and exposes them as read-only LiveData to
 * the fragment, while screen-view analytics go to EventCallbacks.
 */
package com.quavidex.aegis.ui.contactdetails

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.quavidex.aegis.analytics.EventCallbacks
import com.quavidex.aegis.factory.BaseDisposableViewModel
import com.quavidex.aegis.manager.ContactInfoManager
import com.quavidex.aegis.model.ContactInfoItem
import com.quavidex.aegis.model.ReportGet
import com.quavidex.aegis.ui.common.errordialog.ApiErrorHandler
import io.reactivex.rxjava3.core.Scheduler

class ReportLogViewModel(
    private val contactDetailsManager: ContactInfoManager,
    private val uiErrorHandlingHelper: ApiErrorHandler,
    private val adobeAnalyticsManager: EventCallbacks,
    private val ioScheduler: Scheduler,
    private val mainScheduler: Scheduler
): BaseDisposableViewModel() {

    private val reportsLiveData = MutableLiveData<List<ReportGet>>()

    /**
     * Typed as LiveData so only this class can set values.
     */
    val reports: LiveData<List<ReportGet>> = reportsLiveData

    fun loadReports(contactInfoItem: ContactInfoItem) {
        // The fetch runs on ioScheduler and the result arrives on mainScheduler, where setValue
        // may be called; on error the list is left as it was and the error goes to
        // ApiErrorHandler.
        disposables.add(contactDetailsManager.getReports(contactInfoItem)
            .subscribeOn(ioScheduler)
            .observeOn(mainScheduler)
            .subscribe({ reports ->
                reportsLiveData.setValue(reports)
            }, { error ->
                uiErrorHandlingHelper.reportError(error)
            }))
    }

    fun trackScreenView() = adobeAnalyticsManager.trackReportLogScreenView()
}
