/*
 * Presenter that drives UnknownCallersContactUploadService through a bound-service connection and
 * keeps the view in step with the unknown-callers config. startUploadService binds the service;
 * once it connects, it installs an upload listener and starts the upload. The listener's result
 * shows an error dialog or pushes the new config, then clears itself and asks the service for a
 * completion notification. The bound flag, the current connection and the service are shared
 * between calls, and both onViewDetach and each new start unbind them. The remaining methods load,
 * follow and save the config through UnknownCallersManager, the event bus and UnknownCallersStore,
 * delivering results on the main thread.
 */
package com.quavidex.aegis.ui.ncb.presenters

import android.content.ComponentName
import android.content.Context
import android.content.ServiceConnection
import android.os.IBinder
import androidx.fragment.app.FragmentActivity
import com.quavidex.aegis.manager.ncb.UnknownCallersManager
import com.quavidex.aegis.manager.ncb.UnknownCallersStore
import com.quavidex.aegis.model.ncb.UnknownCallersConfig
import com.quavidex.aegis.model.ncb.UnknownCallersSetting
import com.quavidex.aegis.service.ncb.UnknownCallersContactUploadService
import com.quavidex.aegis.ui.common.BasePresenter
import com.quavidex.aegis.ui.ncb.callbacks.ContactUploadView
import com.quavidex.aegis.ui.ncb.dialogs.UploadDialogs
import com.quavidex.aegis.util.EventBus
import com.quavidex.aegis.util.events.Placeholder as ConfigUpdatedEvent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

class ContactUploadPresenter(
    private val context: Context,
    private val contactUploadingErrorDialog: UploadDialogs,
    private val unknownCallersManager: UnknownCallersManager,
    private val unknownCallersUIStateManager: UnknownCallersStore,
    private val rxEventBus: EventBus
) : BasePresenter<ContactUploadView>() {

    /**
     * True from a successful bindService until unbindUploadService runs. It guards both unbinding
     * and the listener cleanup in setContactUploadSync.
     */
    private var bound: Boolean = false
    /**
     * Assigned only in onServiceConnected; the connection field below is replaced on every
     * startUploadService call.
     */
    private lateinit var contactUploadService: UnknownCallersContactUploadService
    private lateinit var unknownCallersServiceConnection: ServiceConnection

    /**
     * The event payload is ignored, and the view is refreshed from the config cached in the store.
     */
    private fun refreshStateOnEvent(event: ConfigUpdatedEvent) {
        getView()!!.onConfigUpdated(unknownCallersUIStateManager.unknownCallersConfig)
    }

    private fun dismissErrorDialog() {
        contactUploadingErrorDialog.dismissAll()
    }

    private fun unbindUploadService() {
        if (bound) {
            context.unbindService(unknownCallersServiceConnection)
            bound = false
        }
    }

    /**
     * Receives true from the listener on success and false on error. It does nothing once the
     * service is unbound, for example after onViewDetach.
     */
    private fun setContactUploadSync(sync: Boolean) {
        if (bound) {
            contactUploadService.setListener(null)
            contactUploadService.showCompletionNotification(sync)
        }
    }

    /**
     * The view is given a freshly built ALLOW config rather than a value reread from the manager
     * or the store.
     */
    private fun onTurnOffSuccess() {
        getView()!!.showLoadingDialog(false)
        getView()!!.onConfigUpdated(UnknownCallersConfig(UnknownCallersSetting.ALLOW))
    }

    private fun onTurnOffError(e: Throwable) {
        getView()!!.showLoadingDialog(false)
        timber.log.Timber.d(e, "failed to turn off non contact blocking")
    }

    private fun onConfigLoaded(config: UnknownCallersConfig) {
        getView()!!.onConfigUpdated(config)
    }

    private fun onConfigLoadError(e: Throwable) {
        timber.log.Timber.d("Failed to retrieve non contact blocking config: ${e.localizedMessage}")

        // Falls back to the cached config.
        getView()!!.onConfigUpdated(unknownCallersUIStateManager.unknownCallersConfig)
    }

    fun observeEvents(): Disposable {
        return rxEventBus.observe(ConfigUpdatedEvent::class.java)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { refreshStateOnEvent(it) }
    }

    /**
     * Releases the service connection together with the view, including one still pending from
     * startUploadService, so a late connection is not left bound.
     */
    override fun onViewDetach() {
        dismissErrorDialog()
        unbindUploadService()
    }

    /**
     * Saves ALLOW through the manager without writing the store, unlike
     * ContactSyncPresenter.enableAndSync, which caches ALLOW before saving.
     */
    fun uploadContacts(): Disposable {
        getView()!!.showLoadingDialog(true)

        return unknownCallersManager.setUnknownCallersConfig(UnknownCallersConfig(UnknownCallersSetting.ALLOW))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe( {
                onTurnOffSuccess()
            }, { e ->
                onTurnOffError(e)
            })
    }

    fun startUploadService(config: UnknownCallersConfig, activity: FragmentActivity?) {
        getView()!!.showLoadingDialog(true)

        // Any earlier connection is unbound before each call creates a new connection and stores
        // it in the field.
        unbindUploadService()
        unknownCallersServiceConnection = object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName, service: IBinder) {
                // bound is already set when bindService succeeds, so unbindUploadService also
                // works before the service connects.
                bound = true
                timber.log.Timber.d("non contact blocking service connected")
                // The cast expects the service's IBinder to be its LocalBinder; any other binder
                // type throws ClassCastException.
                val binder = service as UnknownCallersContactUploadService.LocalBinder
                contactUploadService = binder.getService()

                contactUploadService.setListener(object : UnknownCallersContactUploadService.UploadListener {
                    override fun onError(throwable: Throwable) {
                        // The listener can fire after the view has detached. When that happens,
                        // the view and dialog calls are skipped, but setContactUploadSync still
                        // runs.
                        if (hasView()) {
                            getView()!!.showLoadingDialog(false)

                            // An IllegalStateException selects the request-error dialog; any other
                            // throwable shows the general upload error.
                            if (throwable is IllegalStateException) {
                                contactUploadingErrorDialog.showUploadRequestError(activity)
                            } else {
                                contactUploadingErrorDialog.showUploadError(activity)
                            }
                        }

                        setContactUploadSync(false)
                    }

                    override fun onSuccess(unknownCallersConfig: UnknownCallersConfig) {
                        if (hasView()) {
                            getView()!!.showLoadingDialog(false)
                            getView()!!.onConfigUpdated(unknownCallersConfig)
                        }

                        setContactUploadSync(true)
                    }
                })

                // The config passed to startUploadService goes both into the bind intent and into
                // this call.
                contactUploadService.uploadContacts(config)
            }

            override fun onServiceDisconnected(name: ComponentName) {
                timber.log.Timber.d("non contact blocking service disconnected")
            }
        }

        val intent = UnknownCallersContactUploadService.createIntent(context, config)
        // bindService returns false when the service cannot be bound. bound then stays false, and
        // unbindUploadService skips unbinding.
        bound = context.bindService(intent, unknownCallersServiceConnection, Context.BIND_AUTO_CREATE)
    }

    /**
     * Only registers the OK action. When that action runs, it rebinds using the config cached in
     * the store at that moment, not the config of the failed upload.
     */
    fun retryUpload(activity: FragmentActivity?) {
        contactUploadingErrorDialog.setOnOkAction {
            startUploadService(unknownCallersUIStateManager.unknownCallersConfig, activity)
        }
    }

    /**
     * The caller owns the returned Disposable; onViewDetach does not dispose it.
     */
    fun subscribeToConfig(): Disposable {
        return unknownCallersManager.getUnknownCallersConfig()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { config ->
                    onConfigLoaded(config)
                },
                { e ->
                    onConfigLoadError(e)
                }
            )
    }
}
