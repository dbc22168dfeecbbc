/*
 * Base TextWatcher with empty callbacks, so subclasses override only the text-change events they
 * need.
 */
package com.quavidex.aegis.util

import android.text.Editable
import android.text.TextWatcher

abstract class SimpleTextWatcher: TextWatcher {
    override fun afterTextChanged(text: Editable) {}

    override fun beforeTextChanged(text: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {}
}
