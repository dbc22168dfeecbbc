package com.quavidex.aegis.billing

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.att.callprotect.R
import com.quavidex.aegis.ui.HomeScreenActivity
import com.quavidex.aegis.ui.common.BaseDialogFragment2
import com.quavidex.aegis.ui.login.PlusLoginActivity

/**
 *
 * An [BaseDialogFragment2] subclass with without any user bindable content. Its settings button
 * takes the user to the app settings of Google Play so the user can re-enable Google Play Svcs
 */
class EnableGooglePlayDialog : BaseDialogFragment2() {

    companion object {

        @JvmStatic
        fun create(): EnableGooglePlayDialog {
            return EnableGooglePlayDialog()
        }
    }

    /**
     * Register component within parent activity
     */
    private fun registerWithHostActivity() {
        // Injection runs before super.onAttach, so injected members are set before any base-class
        // attach code runs.
        val host = requireActivity()
        when (host) {
            is HomeScreenActivity -> host.getComponent().injectEnableGooglePlayDialog(this)
            is PlusLoginActivity -> host.component.injectEnableGooglePlayDialog(this)
            else -> {
                // Any other host fails the attach, because no injector is available for it.
                throw IllegalStateException("This dialog fragment expects to be hosted in one of [PlusLoginActivity, HomeScreenActivity] only")
            }
        }
    }

    /**
     * Framework call hook to register the attach
     */
    override fun onAttach(context: Context) {
        registerWithHostActivity()
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.enable_google_play_dialog, container, false)

    /**
     * Framework call hook to register in the bindings for this fragment
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Button>(R.id.cancel_button).setOnClickListener { requireDialog().cancel() }
        view.findViewById<Button>(R.id.go_to_settings_button).setOnClickListener {
            // Opens the system app details screen of the Google Play Store package, where the user
            // can re-enable it.
            val intent = Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:com.android.vending")
            )
            // NEW_TASK starts Settings in its own task rather than stacking it on this app's task.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(intent)
            // Dismissed, not cancelled, so no cancel listener runs on this path. The cancel button
            // triggers it.
            requireDialog().dismiss()
        }
    }
}
