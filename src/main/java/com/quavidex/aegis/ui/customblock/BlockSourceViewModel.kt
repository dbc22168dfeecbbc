/*
 * Loads call logs and contacts on ioScheduler and delivers them on mainScheduler into two LiveData
 * holders, and records which block source the user picked. Each load keeps its subscription in the
 * inherited disposables so it is released with the view model. A call log failure goes to the
 * error handler, while a contacts failure is only logged, so the contacts list then simply never
 * updates.
 */
package com.quavidex.aegis.ui.customblock

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.quavidex.aegis.analytics.EventCallbacks
import com.quavidex.aegis.factory.BaseDisposableViewModel
import com.quavidex.aegis.manager.AegisPreferences
import com.quavidex.aegis.manager.CallLogManager
import com.quavidex.aegis.manager.ContactInfoManager
import com.quavidex.aegis.model.CallLogItem
import com.quavidex.aegis.model.ContactInfoItem
import com.quavidex.aegis.ui.common.errordialog.ApiErrorHandler
import com.quavidex.aegis.ui.customblock.BlockFromActivity.BlockSource
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.Disposable

class BlockSourceViewModel(private val userAccountManager: AegisPreferences,
                           private val contactDetailsManager: ContactInfoManager,
                           private val callLogManager: CallLogManager,
                           private val ioScheduler: Scheduler,
                           private val mainScheduler: Scheduler,
                           private val adobeAnalyticsManager: EventCallbacks,
                           private val uiErrorHandlingHelper: ApiErrorHandler) : BaseDisposableViewModel() {

    /**
     * Read-only view of callLogsLiveData; observers see nothing until loadCallLogs succeeds at
     * least once.
     */
    val callLogs: LiveData<List<CallLogItem>>
        get() = callLogsLiveData

    val contacts: LiveData<List<ContactInfoItem>>
        get() = contactsLiveData

    /**
     * The getters above read these fields only when called, so declaring them later is fine.
     */
    private val contactsLiveData = MutableLiveData<List<ContactInfoItem>>()
    private val callLogsLiveData = MutableLiveData<List<CallLogItem>>()

    fun loadCallLogs() {
        // The carrier is read fresh on every call, so a reload picks up a changed account.
        val carrier = userAccountManager.getCarrier()
        val disposable: Disposable
        // Each call starts an independent subscription; if two overlap, whichever finishes last
        // sets the value.
        disposable = callLogManager.getCallLogs(carrier, false)
                .subscribeOn(ioScheduler)
                .observeOn(mainScheduler)
                .subscribe({ callLogs: List<CallLogItem> -> callLogsLiveData.setValue(callLogs) }, { error: Throwable -> uiErrorHandlingHelper.reportError(error) }
                )
        disposables.add(disposable)
    }

    fun loadContacts() {
        val disposable: Disposable
        // The list may arrive as null and is passed on to the LiveData as is.
        disposable = contactDetailsManager.allContacts
                .subscribeOn(ioScheduler)
                .observeOn(mainScheduler)
                .subscribe({ contacts: List<ContactInfoItem>? -> contactsLiveData.setValue(contacts) }, { error: Throwable? -> timber.log.Timber.e(error, "Failed to get contact list in block from contacts dialog.") })
        disposables.add(disposable)
    }

    fun trackBlockSource(blockSource: BlockSource) {
        when (blockSource) {
            BlockSource.CONTACTS -> adobeAnalyticsManager.trackBlockFromContacts()
            BlockSource.CALLLOG -> adobeAnalyticsManager.trackBlockFromCallLog()
        }
    }
}
