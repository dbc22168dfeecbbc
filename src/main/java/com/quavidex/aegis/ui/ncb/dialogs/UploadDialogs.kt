/*
 * Shows error dialogs for contact uploads. The upload error offers Try again, which opens an
 * uploading notice whose OK runs the callback set by setOnOkAction. The request error only has OK,
 * which closes it. Both public show methods take a nullable context and log instead of showing
 * when it is null. The latest instance of each dialog is kept so dismissAll can close it.
 */
package com.quavidex.aegis.ui.ncb.dialogs

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.att.callprotect.R
import com.quavidex.aegis.util.centerPositiveButton

class UploadDialogs {
    private var uploadErrorDialog: AlertDialog? = null
    private var contactsUploadingDialog: AlertDialog? = null
    private var uploadRequestErrorDialog: AlertDialog? = null
    /**
     * Only the OK button of the uploading notice reached through Try again invokes this, so it
     * never fires from the two error dialogs directly.
     */
    private var onOkAction: (() -> Unit)? = null

    fun dismissAll() {
        uploadErrorDialog?.dismiss()
        contactsUploadingDialog?.dismiss()
        uploadRequestErrorDialog?.dismiss()
    }

    fun setOnOkAction(onOk: (() -> Unit)?) {
        onOkAction = onOk
    }

    /**
     * A null context, such as from a detached fragment, produces a debug log and no dialog.
     */
    fun showUploadError(context: Context?) {
        if (context != null) {
            val builder = AlertDialog.Builder(context)
            builder.run {
                setTitle(R.string.unknown_callers_upload_error_title)
                setMessage(R.string.unknown_callers_upload_error_message)
                // Try again does not restart the upload here; it only opens the uploading notice
                // with the same context.
                setPositiveButton(R.string.try_again) { dialog, id ->
                    onTryAgainClicked(this@UploadDialogs, context, dialog, id)
                }
                // These dialogs keep the AlertDialog default of being cancelable, so back press
                // closes them without calling any handler.
                setNegativeButton(R.string.general_dialog_cancel) { dialog, id ->
                    onUploadErrorCancelClicked(dialog, id)
                }
            }

            uploadErrorDialog = builder.create()
            uploadErrorDialog!!.show()
        } else {
            timber.log.Timber.d("context cannot be null for dialog to be displayed")
        }
    }

    fun showUploadRequestError(context: Context?) {
        if (context != null) {
            val builder =  AlertDialog.Builder(context)
            builder.setTitle(R.string.unknown_callers_upload_error_title)
            builder.setMessage(R.string.unknown_callers_upload_req_error_message)
            builder.setPositiveButton(R.string.ok){ dialog, id ->
                 onRequestErrorOkClicked(dialog, id)
            }

            uploadRequestErrorDialog = builder.create()
            uploadRequestErrorDialog!!.show()
            // Runs after show(), because the button views exist only once the dialog is shown.
            uploadRequestErrorDialog?.centerPositiveButton()
        } else {
            timber.log.Timber.d("context cannot be null for dialog to be displayed")
        }
    }

    private fun onTryAgainClicked(
        uploadDialogs: UploadDialogs,
        context: Context,
        dialog: DialogInterface?,
        id: Int
    ) {
        uploadDialogs.showContactsUploading(context)
    }

    /**
     * The click dismisses the dialog through the DialogInterface passed to the listener.
     */
    private fun onUploadErrorCancelClicked(dialog: DialogInterface, id: Int) {
        dialog.dismiss()
    }

    private fun onRequestErrorOkClicked(dialog: DialogInterface, id: Int) {
        dialog.dismiss()
    }

    /**
     * Reachable only from Try again; a back press closes it without running onOkAction.
     */
    private fun showContactsUploading(context: Context) {
        val builder = AlertDialog.Builder(context)
        builder.run {
            setTitle(R.string.unknown_callers_uploading_title)
            setMessage(R.string.unknown_callers_contacts_uploading_message)
            setPositiveButton(R.string.ok) { dialog, id ->
                onContactsUploadingOkClicked(
                    this@UploadDialogs,
                    dialog,
                    id
                )
            }
        }

        contactsUploadingDialog = builder.create()
        contactsUploadingDialog!!.show()
        contactsUploadingDialog?.centerPositiveButton()
    }

    private fun onContactsUploadingOkClicked(
        uploadDialogs: UploadDialogs,
        dialog: DialogInterface?,
        id: Int
    ) {
        uploadDialogs.onOkAction?.invoke()
    }
}
