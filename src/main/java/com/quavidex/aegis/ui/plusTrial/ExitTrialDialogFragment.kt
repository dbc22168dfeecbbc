/*
 * Confirmation dialog for leaving the trial. create() shows it at once on the activity's fragment
 * manager under a fixed tag. Confirm runs an optional listener and then dismisses; cancel only
 * dismisses. onAttach injects the fragment from its SettingsActivity host's component and throws
 * if the host is any other activity.
 */
package com.quavidex.aegis.ui.plusTrial

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.att.callprotect.R
import com.quavidex.aegis.ViewIds
import com.quavidex.aegis.ui.common.AuthGuardActivity
import com.quavidex.aegis.ui.common.BaseDialogFragment2
import com.quavidex.aegis.ui.setting.SettingsActivity

internal class ExitTrialDialogFragment : BaseDialogFragment2() {

    companion object Factory {
        /**
         * The dialog is already shown when this returns, so the caller sets the listener
         * afterwards; the listener must be set before the user taps confirm.
         */
        fun create(activity: AuthGuardActivity): ExitTrialDialogFragment =
            ExitTrialDialogFragment().apply {
                show(activity.supportFragmentManager, TAG)
            }

        private const val TAG = "exit_trial_dialog_tag"

        private fun onConfirmClicked(fragment: ExitTrialDialogFragment, view: View) {
            // The listener runs before dismiss, so it runs while the dialog is still showing; with
            // no listener, confirm behaves like cancel.
            fragment.onConfirmListener?.invoke()
            fragment.dismiss()
        }

        private fun onCancelClicked(fragment: ExitTrialDialogFragment, view: View) {
            fragment.dismiss()
        }
    }

    private var onConfirmListener: (() -> Unit)? = null

    fun setOnConfirmListener(onConfirmListener: (() -> Unit)?) {
        this.onConfirmListener = onConfirmListener
    }

    override fun onAttach(context: Context) {
        (activity as? SettingsActivity)?.component?.apply {
            injectExitTrialDialogFragment(this@ExitTrialDialogFragment)
        } ?: throw IllegalStateException("This fragment expects to be hosted in a SettingsActivity only")
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the dialog fragment places the returned view itself.
        return inflater.inflate(R.layout.exit_trial_dialog, container, false).apply {
            findViewById<Button>(ViewIds.exitTrialConfirmButton).setOnClickListener {
                onConfirmClicked(this@ExitTrialDialogFragment, it)
            }
            findViewById<Button>(ViewIds.exitTrialCancelButton).setOnClickListener {
                onCancelClicked(this@ExitTrialDialogFragment, it)
            }
        }
    }
}
