/*
 * Upgrade prompt shown when the trial has expired. create() shows it at once on the activity's
 * fragment manager. Each of its two buttons runs its optional action, logs an analytics event and
 * dismisses the dialog; creating the view logs that the prompt was seen. onAttach requires a
 * MainScreenActivity host and throws for any other host.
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
import com.quavidex.aegis.ui.MainScreenActivity
import com.quavidex.aegis.ui.common.AuthGuardActivity
import com.quavidex.aegis.ui.common.BaseDialogFragment2

internal class ExpiredTrialDialogFragment : BaseDialogFragment2() {
    companion object Factory {
        @JvmStatic
        fun create(activity: AuthGuardActivity): ExpiredTrialDialogFragment =
            ExpiredTrialDialogFragment().apply {
                show(activity.supportFragmentManager, TAG)
            }

        private const val TAG = "expired_trial_dialog_tag"

        private fun onPrimaryClicked(fragment: ExpiredTrialDialogFragment, view: View) {
            // The order is caller action, then analytics, then dismiss, so the action runs while
            // the dialog is still showing.
            fragment.onPrimaryAction?.invoke()
            fragment.analyticsTracker.trackTrialExpiredUpgrade()
            fragment.dismiss()
        }

        private fun onSecondaryClicked(fragment: ExpiredTrialDialogFragment, view: View) {
            fragment.onSecondaryAction?.invoke()
            fragment.analyticsTracker.trackTrialExpiredNoThanks()
            fragment.dismiss()
        }
    }

    /**
     * Both actions are optional; if an action is null, its button only logs the event and
     * dismisses.
     */
    private var onPrimaryAction: (() -> Unit)? = null
    private var onSecondaryAction: (() -> Unit)? = null

    fun setOnSecondaryAction(onSecondaryAction: (() -> Unit)?) {
        this.onSecondaryAction = onSecondaryAction
    }

    fun setOnPrimaryAction(onPrimaryAction: (() -> Unit)?) {
        this.onPrimaryAction = onPrimaryAction
    }

    override fun onAttach(context: Context) {
        (activity as? MainScreenActivity)?.component?.apply {
            injectExpiredTrialDialogFragment(this@ExpiredTrialDialogFragment)
        } ?: throw IllegalStateException("This fragment expects to be hosted in a MainScreenActivity only")
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The page event is logged every time the view is created, so a re-created view logs it
        // again.
        analyticsTracker.trackTrialExpiredModalPage()
        return inflater.inflate(R.layout.expired_trial_upgrade_prompt_dialog, container, false).apply {
            findViewById<Button>(ViewIds.expiredTrialPrimaryButton).setOnClickListener {
                onPrimaryClicked(this@ExpiredTrialDialogFragment, it)
            }
            findViewById<Button>(ViewIds.expiredTrialSecondaryButton).setOnClickListener {
                onSecondaryClicked(this@ExpiredTrialDialogFragment, it)
            }
        }
    }
}
