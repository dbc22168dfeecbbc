/*
 * Dialog helpers: one stretches and centers an AlertDialog's positive button, the other shows a
 * DialogFragment through a transaction on the back stack.
 */
package com.quavidex.aegis.util

import android.view.Gravity
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment

fun AlertDialog.centerPositiveButton() {
    val positiveButtonLL = LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT,
        LinearLayout.LayoutParams.WRAP_CONTENT
    )
    positiveButtonLL.weight = 1F
    positiveButtonLL.gravity = Gravity.CENTER
    // Index -1 selects the positive button; the dialog must already be shown, or getButton has no
    // button to return.
    getButton(-1).layoutParams = positiveButtonLL
}

fun AppCompatActivity.showDialogFragment(dialogFragment: DialogFragment, dialogTag: String) {
    supportFragmentManager.beginTransaction().apply {
        setTransition(4097)
        // Adding to the back stack lets Back dismiss the dialog; show commits this transaction
        // under the given tag.
        addToBackStack(null)
        dialogFragment.show(this, dialogTag)
    }
}
