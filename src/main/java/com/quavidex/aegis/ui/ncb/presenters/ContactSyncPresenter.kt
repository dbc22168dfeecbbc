/*
 * Presenter that either runs a background contact sync or saves the ALLOW setting. It chooses
 * between them by the config cached in UnknownCallersStore and by whether the contacts permission
 * is missing. syncContactsIfNeeded starts a sync whose result is only logged. enableAndSync writes
 * ALLOW to the store first, saves it through UnknownCallersManager and reports the outcome to the
 * attached view on the main thread. Both return a Disposable owned by the caller, which is
 * Disposable.empty() when the guard skips the work.
 */
package com.quavidex.aegis.ui.ncb.presenters

import android.content.Context
import com.quavidex.aegis.manager.ReadWriteContactsPermissionManager
import com.quavidex.aegis.manager.ncb.UnknownCallersManager
import com.quavidex.aegis.manager.ncb.UnknownCallersStore
import com.quavidex.aegis.model.ncb.UnknownCallersConfig
import com.quavidex.aegis.model.ncb.UnknownCallersSetting
import com.quavidex.aegis.ui.common.BasePresenter
import com.quavidex.aegis.ui.ncb.callbacks.ContactSyncView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.observers.DisposableCompletableObserver
import io.reactivex.rxjava3.schedulers.Schedulers

class ContactSyncPresenter(
    private val context: Context,
    private val unknownCallersUIStateManager: UnknownCallersStore,
    private val readWriteContactsPermissionManager: ReadWriteContactsPermissionManager,
    private val unknownCallersManager: UnknownCallersManager
) : BasePresenter<ContactSyncView>() {

    /**
     * Runs on the main thread after the ALLOW save completes and needs an attached view, because
     * each getView()!! throws when the view is null.
     */
    private fun onSyncSuccess() {
        getView()!!.hideLoadingDialog()
        getView()!!.onUnknownCallersDisabled()
        // Both callbacks passed here are no-ops.
        getView()!!.showUnknownCallersPermission({}, {})
    }

    private fun onSyncError(e: Throwable) {
        getView()!!.hideLoadingDialog()
        getView()!!.onDisableError(e)
    }

    fun syncContactsIfNeeded(): Disposable {
        // Sync runs only when the setting is not ALLOW and the permission is granted, the opposite
        // permission condition from enableAndSync.
        if (unknownCallersUIStateManager.unknownCallersConfig == UnknownCallersConfig(UnknownCallersSetting.ALLOW)
            || readWriteContactsPermissionManager.isPermissionMissing(context)) {

            return Disposable.empty()
        }

        // The observer disposes itself once the Completable ends, so the returned handle is
        // already disposed after completion or error. Disposing it earlier cancels the sync
        // subscription.
        val observer = object : DisposableCompletableObserver() {
            override fun onError(e: Throwable) {
                timber.log.Timber.e(e, "failed")
                dispose()
            }

            override fun onComplete() {
                timber.log.Timber.d("unknown callers contact sync completed")
                dispose()
            }
        }

        // No observeOn is applied, so onError and onComplete run on an io thread; they only log
        // and touch no view.
        unknownCallersManager.syncContacts()
            .subscribeOn(Schedulers.io())
            .subscribeWith(observer)

        return observer
    }

    fun enableAndSync(): Disposable {
        if (unknownCallersUIStateManager.unknownCallersConfig == UnknownCallersConfig(UnknownCallersSetting.ALLOW)
            || !readWriteContactsPermissionManager.isPermissionMissing(context)) {

            return Disposable.empty()
        }

        // hideLoadingDialog is called on both the success path and the error path.
        getView()!!.showAdvancedLoginDialog()

        // The store is set to ALLOW before the save completes, so a repeat call returns early. It
        // is restored to the previous value if the save fails.
        val previousConfig = unknownCallersUIStateManager.unknownCallersConfig
        unknownCallersUIStateManager.unknownCallersConfig = UnknownCallersConfig(UnknownCallersSetting.ALLOW)

        return unknownCallersManager.setUnknownCallersConfig(UnknownCallersConfig(UnknownCallersSetting.ALLOW))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe ({
                onSyncSuccess()
            }, {
                unknownCallersUIStateManager.unknownCallersConfig = previousConfig
                onSyncError(it)
            })
    }
}
