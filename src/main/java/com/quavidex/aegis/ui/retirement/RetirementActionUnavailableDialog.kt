package com.quavidex.aegis.ui.retirement

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import com.att.callprotect.R

/**
 * Shows the given string resource with an OK button, which only dismisses the dialog. It is used
 * for actions the retirement screen will not carry out.
 */
class RetirementActionUnavailableDialog(@StringRes private val messageRes: Int): DialogFragment() {
    companion object {
        private fun RetirementActionUnavailableDialog.onOkClicked(view: View) {
            dismiss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.dialog_fragment_retirement_action_unavailable, container, false)

        view.findViewById<TextView>(R.id.message).text = getString(messageRes)
        view.findViewById<Button>(R.id.ok_button).setOnClickListener { onOkClicked(it) }

        return view
    }
}
