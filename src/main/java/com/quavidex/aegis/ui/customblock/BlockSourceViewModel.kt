package com.quavidex.aegis.ui.customblock

import androidx.lifecycle.LiveData
import androidx.lifecycle.s
import com.quavidex.aegis.analytics.EventCallbacks
import com.quavidex.aegis.factory.BaseDisposableViewModel
import com.quavidex.aegis.manager.AegisPreferences
import com.quavidex.aegis.manager.CallLogManager
import com.quavidex.aegis.manager.ContactInfoManager
import com.quavidex.aegis.model.CallLogItem
import com.quavidex.aegis.model.ContactInfoItem
import com.quavidex.aegis.ui.common.errordialog.ApiErrorHandler
import com.quavidex.aegis.ui.customblock.BlockFromActivity.BlockSource
import e.b.p.b.v
import e.b.p.c.c_2

class BlockSourceViewModel(private val userAccountManager: AegisPreferences,
                           private val contactDetailsManager: ContactInfoManager,
                           private val callLogManager: CallLogManager,
                           private val ioScheduler: v,
                           private val mainScheduler: v,
                           private val adobeAnalyticsManager: EventCallbacks,
                           private val uiErrorHandlingHelper: ApiErrorHandler) : BaseDisposableViewModel() {

    /**
     * The public properties expose read-only LiveData. Only this class posts values.
     */
    val callLogs: LiveData<List<CallLogItem>>
        get() = callLogsLiveData

    val contacts: LiveData<List<ContactInfoItem>>
        get() = contactsLiveData

    private val contactsLiveData = s<List<ContactInfoItem>>()
    private val callLogsLiveData = s<List<CallLogItem>>()

    fun loadCallLogs() {
        val carrier = userAccountManager.getCarrier()
        val disposable: c_2
        disposable = callLogManager.getCallLogs(carrier, false)
                .t0(ioScheduler)
                .c0(mainScheduler)
                .q0({ callLogs: List<CallLogItem> -> callLogsLiveData.l(callLogs) }, { error: Throwable -> uiErrorHandlingHelper.reportError(error) }
                )
        // The subscription is kept in disposables instead of being dropped.
        disposables.d(disposable)
    }

    fun loadContacts() {
        val disposable: c_2
        disposable = contactDetailsManager.allContacts
                .t0(ioScheduler)
                .c0(mainScheduler)
                .q0({ contacts: List<ContactInfoItem>? -> contactsLiveData.l(contacts) }, { error: Throwable? -> m.a.a.f(error, "Failed to get contact list in block from contacts dialog.") })
        disposables.d(disposable)
    }

    fun trackBlockSource(blockSource: BlockSource) {
        when (blockSource) {
            BlockSource.CONTACTS -> adobeAnalyticsManager.trackBlockFromContacts()
            BlockSource.CALLLOG -> adobeAnalyticsManager.trackBlockFromCallLog()
        }
    }
}
