/*
 * Shows a full-screen-style permission prompt as a DialogFragment whose title and message depend
 * on whether the feature is still off (BEFORE_ENABLED) or already on (AFTER_ENABLED). newInstance
 * sets the two callbacks and the type. Only the type survives recreation, through the saved-state
 * bundle. The OK button runs the cancel action and closes. Open settings notifies its listener,
 * opens this app's system settings page and closes the dialog.
 */
package com.quavidex.aegis.ui.ncb.dialogs

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.att.callprotect.R
import com.quavidex.aegis.ViewIds

class UnknownCallersPermissionDialog : DialogFragment() {
    private var onCancelAction: (() -> Unit)? = null
    var onOpenSettingsListener: (() -> Unit)? = null
    /**
     * Must be set by newInstance or restored in onCreate before onViewCreated reads it, otherwise
     * access throws UninitializedPropertyAccessException.
     */
    lateinit var unknownDialogType: UnknownPermissionDialogType

    companion object {
        private const val KEY_DIALOG_TYPE = "unknown_dialog_type"

        /**
         * Callbacks live in plain fields rather than fragment arguments, so after the system
         * recreates the fragment they are null and the buttons only dismiss.
         */
        fun newInstance(onCancelAction: () -> Unit, onOpenSettingsListener: () -> Unit, unknownDialogType: UnknownPermissionDialogType): UnknownCallersPermissionDialog {
            return UnknownCallersPermissionDialog().apply {
                setOnCancelAction(onCancelAction)
                this.onOpenSettingsListener = onOpenSettingsListener
                this.unknownDialogType = unknownDialogType
            }
        }
    }

    fun setOnCancelAction(onCancel: (() -> Unit)?) {
        onCancelAction = onCancel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The saved enum name is turned back into the constant, for example "AFTER_ENABLED"
        // becomes AFTER_ENABLED; with no saved state, the value set by newInstance stays.
        savedInstanceState?.getString(KEY_DIALOG_TYPE)?.let {
            unknownDialogType = UnknownPermissionDialogType.valueOf(it)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The guard avoids touching an uninitialized lateinit when the type was never set.
        if (this::unknownDialogType.isInitialized) {
            outState.putString(KEY_DIALOG_TYPE, unknownDialogType.name)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(
                R.layout.permissions_needed_dialog, container, false)
        // With cancelling off, back press and outside taps do nothing, so only the two buttons can
        // close the dialog.
        isCancelable = false
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        when (unknownDialogType) {
            UnknownPermissionDialogType.BEFORE_ENABLED -> {
                requireView()
                        .findViewById<TextView>(ViewIds.dialogTitle)
                        .text = getText(R.string.permission_needed)
                requireView()
                        .findViewById<TextView>(ViewIds.dialogMessage)
                        .text = getText(R.string.unknown_callers_permission_needed_message_prior_enabled)
            }
            UnknownPermissionDialogType.AFTER_ENABLED -> {
                requireView()
                        .findViewById<TextView>(ViewIds.dialogTitle)
                        .text = getText(R.string.unknown_callers_permission_needed_title_after_enabled)
                requireView()
                        .findViewById<TextView>(ViewIds.dialogMessage)
                        .text = getText(R.string.unknown_callers_permission_needed_message_after_enabled)
            }
        }

        // The OK button's label is set the same way for both types, and its click is wired to the
        // cancel path below.
        requireView()
            .findViewById<Button>(ViewIds.okButton)
            .text = getText(R.string.ok)

        requireView()
            .findViewById<Button>(ViewIds.okButton)
            .setOnClickListener { onCancelClicked(this, it) }

        requireView()
            .findViewById<Button>(ViewIds.openSettingsButton)
            .setOnClickListener { onOpenSettingsClicked(this, it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun onCancelClicked(
        dialog: UnknownCallersPermissionDialog,
        view: View
    ) {
        // The callback runs before dismiss, while the fragment is still attached.
        dialog.onCancelAction?.invoke()
        dialog.dismiss()
    }

    private fun onOpenSettingsClicked(
        dialog: UnknownCallersPermissionDialog,
        view: View
    ) {

        // This settings action with a package: URI opens the app-details screen for the package
        // named; NEW_TASK lets the launch work from a non-activity context.
        val intent = Intent().apply {
            action = android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            data = Uri.fromParts("package", activity?.packageName ?: "", null)

        }

        // The listener is notified before the settings screen starts and before the dialog closes.
        dialog.onOpenSettingsListener?.invoke()
        dialog.context?.startActivity(intent)
        dialog.dismiss()
        dialog.dialog!!.cancel()
    }

    enum class UnknownPermissionDialogType {
        BEFORE_ENABLED,
        AFTER_ENABLED
    }
}
