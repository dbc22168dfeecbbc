/*
 * Presenter that takes a chosen unknown-callers setting through confirmation dialogs, the contacts
 * permission and the activity result. applyConfig caches the choice in UnknownCallersStore and
 * opens a dialog. bindDialogCallbacks registers handlers that turn each dialog answer into a store
 * write plus a preview or saved state in the view. requestContactsPermission and
 * onPermissionResult finish the activity with a result built from the cached config.
 * subscribeToConfig loads the config into the view and falls back to the cache on failure.
 */
package com.quavidex.aegis.ui.ncb.presenters

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.quavidex.aegis.analytics.EventCallbacks
import com.quavidex.aegis.preferences.AppSettings
import com.quavidex.aegis.manager.ReadWriteContactsPermissionManager
import com.quavidex.aegis.manager.ncb.UnknownCallersManager
import com.quavidex.aegis.manager.ncb.UnknownCallersStore
import com.quavidex.aegis.model.ncb.UnknownCallersConfig
import com.quavidex.aegis.model.ncb.UnknownCallersSetting
import com.quavidex.aegis.ui.common.BasePresenter
import com.quavidex.aegis.ui.ncb.callbacks.NonContactBlockingView
import com.quavidex.aegis.ui.ncb.dialogs.UnknownCallersDialogs
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

class NonContactBlockingPresenter(
    private val unknownCallersManager: UnknownCallersManager,
    private val unknownCallersUIStateManager: UnknownCallersStore,
    private val contactsPermissionManager: ReadWriteContactsPermissionManager,
    private val unknownCallersConfirmationDialog: UnknownCallersDialogs,
    private val adobeAnalyticsManager: EventCallbacks,
    private val userSharedPreferences: AppSettings
) : BasePresenter<NonContactBlockingView>() {

    /**
     * Holds only the config-load subscription. clear in onViewDetach disposes it but, unlike
     * dispose, leaves the container usable for a later subscribeToConfig.
     */
    private val disposables = CompositeDisposable()

    /**
     * The config load ends with the view, so its result does not outlive the screen.
     */
    override fun onViewDetach() {
        disposables.clear()
    }

    /**
     * The store is written before any confirmation, so the choice stays cached even if the dialog
     * is cancelled. ALLOW opens the permission confirmation; any other config, such as VOICEMAIL,
     * opens the voicemail confirmation.
     */
    fun applyConfig(activityContext: Context, unknownCallersConfig: UnknownCallersConfig) {
        unknownCallersUIStateManager.unknownCallersConfig = unknownCallersConfig

        getView()!!.onSettingPreviewed(unknownCallersConfig)

        if (unknownCallersConfig == UnknownCallersConfig(UnknownCallersSetting.ALLOW)) {
            unknownCallersConfirmationDialog.showPermissionConfirmation(activityContext)
        } else {
            unknownCallersConfirmationDialog.showVoicemailConfirmation(activityContext, unknownCallersConfig)
        }
    }

    /**
     * Only registers lambdas; each one calls getView()!! when it fires, so a view must still be
     * attached at that time.
     */
    fun bindDialogCallbacks(activityContext: Context) {
        unknownCallersConfirmationDialog.setOnContactsUploaded {
            unknownCallersUIStateManager.unknownCallersConfig = it
            getView()!!.onSettingSaved(it)
        }

        unknownCallersConfirmationDialog.setOnVoicemailEnable {
            // When the permission is missing, the view is asked to refresh it and no upload dialog
            // opens. Otherwise, the contacts upload opens with the config from the confirmation.
            if (contactsPermissionManager.isPermissionMissing(activityContext)) {
                getView()!!.refreshPermission()
            } else {
                unknownCallersConfirmationDialog.showContactsUploading(activityContext, it)
            }
        }

        // Cancelling only previews ALLOW and leaves the store holding the config written by
        // applyConfig.
        unknownCallersConfirmationDialog.setOnVoicemailCancel {
            getView()!!.onSettingPreviewed(UnknownCallersConfig(UnknownCallersSetting.ALLOW))
        }

        unknownCallersConfirmationDialog.setOnContinuePermission {
            unknownCallersUIStateManager.unknownCallersConfig = UnknownCallersConfig(UnknownCallersSetting.ALLOW)
            getView()!!.onSettingSaved(UnknownCallersConfig(UnknownCallersSetting.ALLOW))
        }

        // Declining the permission step switches both the store and the preview to VOICEMAIL.
        unknownCallersConfirmationDialog.setOnPermissionCancel {
            unknownCallersUIStateManager.unknownCallersConfig = UnknownCallersConfig(UnknownCallersSetting.VOICEMAIL)
            getView()!!.onSettingPreviewed(UnknownCallersConfig(UnknownCallersSetting.VOICEMAIL))
        }
    }

    /**
     * Returns at once when the cached config is ALLOW. If a rationale is due, the view shows a
     * prompt; otherwise a missing permission is requested, and the answer arrives in
     * onPermissionResult. When neither condition holds, nothing happens.
     */
    fun requestContactsPermission(activity: FragmentActivity) {
        if (unknownCallersUIStateManager.unknownCallersConfig == UnknownCallersConfig(UnknownCallersSetting.ALLOW)) {
            return
        }

        if (contactsPermissionManager.shouldRequestPermission(activity)) {
            // The first callback caches ALLOW and finishes with RESULT_CANCELED and no data; the
            // second only previews ALLOW.
            getView()!!.showPrompt({
                unknownCallersUIStateManager.unknownCallersConfig = UnknownCallersConfig(UnknownCallersSetting.ALLOW)
                activity.setResult(Activity.RESULT_CANCELED)
                activity.finish()
            }, {
                getView()!!.onSettingPreviewed(UnknownCallersConfig(UnknownCallersSetting.ALLOW))
            })
        } else if (contactsPermissionManager.isPermissionMissing(activity)) {
            adobeAnalyticsManager.trackEnableContactsConfirmPage()
            contactsPermissionManager.requestPermissionWithCode(activity, contactsPermissionManager.getRequestCode())
        }
    }

    /**
     * Other request codes are ignored. On grant, the result carries the cached setting's enum name
     * under "selection_result"; with VOICEMAIL cached, for example, the extra is "VOICEMAIL". On
     * denial, the store is reset to ALLOW before finishing.
     */
    fun onPermissionResult(activity: FragmentActivity, requestCode: Int, grantResults: IntArray) {
        if (requestCode == contactsPermissionManager.getRequestCode()) {
            if (contactsPermissionManager.isPermissionGranted(grantResults)) {
                adobeAnalyticsManager.trackUnknownCallerSettingsChange(true)
                activity.setResult(Activity.RESULT_OK, Intent().putExtra("selection_result", unknownCallersUIStateManager.unknownCallersConfig.setting.name))
                activity.finish()
            } else {
                adobeAnalyticsManager.trackUnknownCallerSettingsChange(false)
                userSharedPreferences.markPermissionRationaleShown()
                unknownCallersUIStateManager.unknownCallersConfig = UnknownCallersConfig(UnknownCallersSetting.ALLOW)
                activity.setResult(Activity.RESULT_CANCELED, Intent().putExtra("disable_reason", "permission_denied"))
                activity.finish()
            }
        }
    }

    /**
     * onErrorReturn replaces a load failure with the cached config. logConfigError is therefore
     * reached only by errors outside that operator, or by one thrown from loadFallbackConfig
     * itself.
     */
    fun subscribeToConfig() {
        val disposable = unknownCallersManager.getUnknownCallersConfig()
            .onErrorReturn { loadFallbackConfig(it) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { config ->
                    showConfig(config)
                },
                { logConfigError(it) }
            )

        disposables.add(disposable)
    }

    private fun loadFallbackConfig(e: Throwable): UnknownCallersConfig {
        return unknownCallersUIStateManager.unknownCallersConfig
    }

    private fun showConfig(config: UnknownCallersConfig) {
        getView()!!.onSettingChanged(config)
    }

    private fun logConfigError(e: Throwable) {
        timber.log.Timber.d("Failed to retrieve non contact blocking config: ${e.localizedMessage}")
    }
}
