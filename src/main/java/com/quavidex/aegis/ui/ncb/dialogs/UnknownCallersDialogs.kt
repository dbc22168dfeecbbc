/*
 * Builds three non-cancelable AlertDialogs for the unknown-callers feature: a contacts-uploading
 * notice, a permission confirmation and a voicemail confirmation. Each show method stores its
 * dialog in a field so dismissAll can close it later. Button clicks go through private handlers
 * that call the callbacks registered with the setters. The two config-aware dialogs hand back the
 * exact UnknownCallersConfig given to their show method. Register callbacks before the user can
 * click, since a null callback turns that button into a plain close.
 */
package com.quavidex.aegis.ui.ncb.dialogs

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.att.callprotect.R
import com.quavidex.aegis.model.ncb.UnknownCallersConfig
import com.quavidex.aegis.util.centerPositiveButton

class UnknownCallersDialogs {
    /**
     * Each field holds only the dialog most recently built by its show method, so showing the same
     * dialog twice leaves the first instance out of reach of dismissAll.
     */
    private var voicemailDialog: AlertDialog? = null
    private var confirmationDialog: AlertDialog? = null
    private var contactsUploadingDialog: AlertDialog? = null
    /**
     * These are read when a button is clicked, not when the dialog is shown, so a setter called
     * after show still takes effect for the open dialog.
     */
    private var onVoicemailEnable: ((config: UnknownCallersConfig) -> Unit)? = null
    private var onVoicemailCancel: ((config: UnknownCallersConfig) -> Unit)? = null
    private var onContactsUploaded: ((config: UnknownCallersConfig) -> Unit)? = null
    private var onContinuePermission: (() -> Unit)? = null
    private var onPermissionCancel: (() -> Unit)? = null

    /**
     * Safe calls skip dialogs that were never created; the fields are not cleared, so they keep
     * pointing at the closed dialogs.
     */
    fun dismissAll() {
        voicemailDialog?.dismiss()
        confirmationDialog?.dismiss()
        contactsUploadingDialog?.dismiss()
    }

    fun setOnPermissionCancel(onPermissionCancel: (() -> Unit)?) {
        this.onPermissionCancel = onPermissionCancel
    }

    fun setOnContinuePermission(onContinuePermission: (() -> Unit)?) {
        this.onContinuePermission = onContinuePermission
    }

    fun setOnVoicemailCancel(onVoicemailCancel: ((config: UnknownCallersConfig) -> Unit)?) {
        this.onVoicemailCancel = onVoicemailCancel
    }

    fun setOnVoicemailEnable(onVoicemailEnable: ((config: UnknownCallersConfig) -> Unit)?) {
        this.onVoicemailEnable = onVoicemailEnable
    }

    fun setOnContactsUploaded(onContactsUploaded: ((config: UnknownCallersConfig) -> Unit)?) {
        this.onContactsUploaded = onContactsUploaded
    }

    /**
     * The config is captured by the OK lambda and passed unchanged to onContactsUploaded on click,
     * so the caller gets back the same instance it supplied.
     */
    fun showContactsUploading(context: Context, unknownCallersConfig: UnknownCallersConfig) {
        val builder = AlertDialog.Builder(context)
        builder.run {
            setTitle(R.string.contact_uploading_title)
            // Back press and outside taps are ignored, so the OK button, and its callback, is the
            // only way this dialog closes.
            setCancelable(false)
            setMessage(R.string.unknown_callers_contacts_uploading_message)
            setPositiveButton(R.string.ok) { dialog, id ->
                onContactsUploadingOkClicked(
                    this@UnknownCallersDialogs,
                    unknownCallersConfig,
                    dialog,
                    id
                )
            }
        }

        contactsUploadingDialog = builder.create()
        contactsUploadingDialog!!.show()
        // Runs after show(), because an AlertDialog creates its button views only once it is
        // shown.
        contactsUploadingDialog?.centerPositiveButton()
    }

    /**
     * Neither button requests a permission here; Continue and Cancel only forward to
     * onContinuePermission and onPermissionCancel.
     */
    fun showPermissionConfirmation(context: Context) {
        val builder = AlertDialog.Builder(context)
        builder.run {
            setTitle(R.string.general_dialog_confirmation_title)
            setCancelable(false)
            setMessage(R.string.unknown_callers_allow_confirmation_message)
            setPositiveButton(R.string.continue_permission_request) { dialog, id ->
                onContinueClicked(this@UnknownCallersDialogs, dialog, id)
            }
            setNegativeButton(R.string.general_dialog_cancel) { dialog, id ->
                onPermissionCancelClicked(this@UnknownCallersDialogs, dialog, id)
            }
        }

        confirmationDialog = builder.create()
        confirmationDialog!!.show()
    }

    /**
     * Both Enable and Cancel receive the same captured config, so the caller can tell which
     * setting the choice applies to.
     */
    fun showVoicemailConfirmation(context: Context, unknownCallersConfig: UnknownCallersConfig) {
        val builder = AlertDialog.Builder(context)
        builder.run {
            setTitle(R.string.general_dialog_confirmation_title)
            setCancelable(false)
            setMessage(R.string.unknown_callers_voicemail_confirmation_message)
            setPositiveButton(R.string.general_dialog_enable) { dialog, id ->
                onVoicemailEnableClicked(
                    this@UnknownCallersDialogs,
                    unknownCallersConfig,
                    dialog,
                    id
                )
            }
            setNegativeButton(R.string.general_dialog_cancel) { dialog, id ->
                onVoicemailCancelClicked(
                    this@UnknownCallersDialogs,
                    unknownCallersConfig,
                    dialog,
                    id
                )
            }
        }

        voicemailDialog = builder.create()
        voicemailDialog!!.show()
    }

    /**
     * The handler reads the callback from the instance passed in at click time, so a null
     * onContactsUploaded leaves only the dialog's own dismissal on click.
     */
    private fun onContactsUploadingOkClicked(
        unknownCallersDialogs: UnknownCallersDialogs,
        unknownCallersConfig: UnknownCallersConfig,
        dialog: DialogInterface?,
        id: Int
    ) {
        unknownCallersDialogs.onContactsUploaded?.invoke(unknownCallersConfig)
    }

    private fun onContinueClicked(
        unknownCallersDialogs: UnknownCallersDialogs,
        dialog: DialogInterface?,
        id: Int
    ) {
        unknownCallersDialogs.onContinuePermission?.invoke()
    }

    private fun onPermissionCancelClicked(
        unknownCallersDialogs: UnknownCallersDialogs,
        dialog: DialogInterface?,
        id: Int
    ) {
        unknownCallersDialogs.onPermissionCancel?.invoke()
    }

    private fun onVoicemailEnableClicked(
        unknownCallersDialogs: UnknownCallersDialogs,
        unknownCallersConfig: UnknownCallersConfig,
        dialog: DialogInterface?,
        id: Int
    ) {
        unknownCallersDialogs.onVoicemailEnable?.invoke(unknownCallersConfig)
    }

    private fun onVoicemailCancelClicked(
        unknownCallersDialogs: UnknownCallersDialogs,
        unknownCallersConfig: UnknownCallersConfig,
        dialog: DialogInterface?,
        id: Int
    ) {
        unknownCallersDialogs.onVoicemailCancel?.invoke(unknownCallersConfig)
    }
}
