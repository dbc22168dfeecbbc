package com.quavidex.aegis.service.ncb

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import com.quavidex.aegis.di3.ComponentAccessor
import com.quavidex.aegis.manager.ncb.UnknownCallersManager
import com.quavidex.aegis.model.ncb.UnknownCallersConfig
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Bound service that ContactUploadPresenter binds to save an unknown callers config (the manager
 * uploads the hashed contacts the config needs). The outcome goes to the one listener set.
 */
class UnknownCallersContactUploadService : Service() {

    interface UploadListener {
        fun onError(throwable: Throwable)
        fun onSuccess(unknownCallersConfig: UnknownCallersConfig)
    }

    inner class LocalBinder : Binder() {
        fun getService(): UnknownCallersContactUploadService = this@UnknownCallersContactUploadService
    }

    lateinit var unknownCallersContactBlockingSyncScheduler: UnknownCallersContactBlockingSyncScheduler
    lateinit var unknownCallersManager: UnknownCallersManager

    private val binder = LocalBinder()
    private val disposables = CompositeDisposable()
    private var listener: UploadListener? = null

    override fun onCreate() {
        super.onCreate()
        ComponentAccessor.getUnknownCallersContactUploadComponent().inject(this)
    }

    override fun onBind(intent: Intent): IBinder = binder

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    fun setListener(listener: UploadListener?) {
        this.listener = listener
    }

    /**
     * The app has no notification for the upload's end (no channel or texts for it), so the
     * outcome is only logged.
     */
    fun showCompletionNotification(sync: Boolean) {
        timber.log.Timber.d("unknown callers contact upload finished, synced: %s", sync)
    }

    fun uploadContacts(config: UnknownCallersConfig) {
        disposables.add(unknownCallersManager.setUnknownCallersConfig(config)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ listener?.onSuccess(config) }, { listener?.onError(it) }))
    }

    companion object {
        private const val EXTRA_CONFIG = "unknown_callers_config"

        @JvmStatic
        fun createIntent(context: Context, config: UnknownCallersConfig): Intent =
            Intent(context, UnknownCallersContactUploadService::class.java).putExtra(EXTRA_CONFIG, config.setting.name)
    }
}
