/*
 * Phone-number field whose formatter is chosen once from a styled attribute: the platform phone
 * formatter when the attribute is 1, and a dot inserter otherwise. getRawText drops all formatting
 * by keeping only the digits.
 */
package com.quavidex.aegis.ui.common

import android.content.Context
import android.telephony.PhoneNumberFormattingTextWatcher
import android.text.Editable
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatEditText

import com.quavidex.aegis.AttrIds
import com.quavidex.aegis.util.SimpleTextWatcher

class FormatPhoneEditText(context: Context, attrs: AttributeSet?) : AppCompatEditText(context, attrs) {
    private var phoneFormattingEnabled: Boolean = false

    init {
        val a = context.obtainStyledAttributes(attrs, AttrIds.toolbarAttrs, 0, 0)
        // If the attribute is absent, this reads 0 and picks the dot formatter.
        phoneFormattingEnabled = a.getInt(0, 0) == 1
        a.recycle()
        addPhoneFormatter()
    }

    private fun addPhoneFormatter() {
        val formatter   = if (phoneFormattingEnabled) {
            PhoneNumberFormattingTextWatcher()
        } else {
            DotFormatTextWatcher()
        }
        addTextChangedListener(formatter)
    }

    fun getRawText(): String {
        return text?.toString()?.let { stripNonDigits(it) } ?: ""
    }

    // Puts a dot before the last typed character when the text reaches 4 or 8 characters
    private class DotFormatTextWatcher : SimpleTextWatcher() {
        private var deleting: Boolean = false

        override fun afterTextChanged(text: Editable) {
            val length = text.length
            // Typing 1234 gives 123.4, and continuing to 123.4567 gives 123.456.7. Each insert
            // re-enters this watcher at length 5 or 9, which matches neither check. Deletions skip
            // the insert entirely.
            if(!deleting
                    && (length == 4 || length == 8)) {
                text.insert(length - 1, ".")
            }
        }

        override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
            deleting = before > count
        }
    }

}
