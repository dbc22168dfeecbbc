package com.quavidex.aegis.billing

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.att.callprotect.R
import com.quavidex.aegis.ui.MainScreenActivity
import com.quavidex.aegis.ui.common.BaseDialogFragment2

/**
 *
 * An [BaseDialogFragment2] subclass with without any user bindable content. It informs the user
 * that the Plus subscription has expired and is dismissed with the OK button
 */
class ExpiredPlusDialog : BaseDialogFragment2() {

    companion object {

        @JvmStatic
        fun create(): ExpiredPlusDialog {
            return ExpiredPlusDialog()
        }
    }

    /**
     * Register component within parent activity
     */
    private fun registerWithHostActivity() {
        (activity as? MainScreenActivity)?.component?.injectExpiredPlusDialog(this)
            ?: throw IllegalStateException("This dialog fragment expects to be hosted in a MainScreenActivity only")
    }

    /**
     * Framework call hook to register the attach
     */
    override fun onAttach(context: Context) {
        // A host that is not a MainScreenActivity, or a null get2(), throws IllegalStateException.
        // Injection happens before super.onAttach.
        registerWithHostActivity()
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.expired_plus_dialog, container, false)

    /**
     * Framework call hook to register in the bindings for this fragment
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // OK only dismisses; the dialog takes no other action.
        view.findViewById<Button>(R.id.ok_btn).setOnClickListener { requireDialog().dismiss() }
    }
}
