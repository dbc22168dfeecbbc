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
 * for actions the retirement screen will not carry out. The resource is kept in the arguments, so
 * the dialog is rebuilt with it after a rotation or a process restore.
 */
class RetirementActionUnavailableDialog(): DialogFragment() {
    constructor(@StringRes messageRes: Int) : this() {
        arguments = Bundle().apply { putInt(MESSAGE_RES_KEY, messageRes) }
    }

    @get:StringRes
    private val messageRes: Int get() = requireArguments().getInt(MESSAGE_RES_KEY)

    companion object {
        private const val MESSAGE_RES_KEY = "message_res"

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
