package com.quavidex.aegis.ui.contactdetails

import androidx.lifecycle.LiveData
import androidx.lifecycle.s
import com.quavidex.aegis.analytics.EventCallbacks
import com.quavidex.aegis.factory.BaseDisposableViewModel
import com.quavidex.aegis.manager.ContactInfoManager
import com.quavidex.aegis.model.ContactInfoItem
import com.quavidex.aegis.model.ServerComment
import com.quavidex.aegis.ui.common.errordialog.ApiErrorHandler
import e.b.p.b.v

class ReportLogViewModel(
    private val contactDetailsManager: ContactInfoManager,
    private val uiErrorHandlingHelper: ApiErrorHandler,
    private val adobeAnalyticsManager: EventCallbacks,
    private val ioScheduler: v,
    private val mainScheduler: v
): BaseDisposableViewModel() {

    /**
     * Only this class writes reportsLiveData; reports exposes it as read-only LiveData.
     */
    private val reportsLiveData = s<List<ServerComment>>()

    val reports: LiveData<List<ServerComment>> = reportsLiveData

    fun loadReports(contactInfoItem: ContactInfoItem) {
        // On error only the error handler is called and reportsLiveData keeps its last list.
        contactDetailsManager.getReports(contactInfoItem)
            .t0(ioScheduler)
            .c0(mainScheduler)
            .q0({ reports ->
                reportsLiveData.l(reports)
            }, { error ->
                uiErrorHandlingHelper.reportError(error)
            })
    }

    fun trackScreenView() = adobeAnalyticsManager.trackReportLogScreenView()
}
