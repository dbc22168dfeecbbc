/*
 * Wraps a FragmentActivity as a zero-argument function that returns it unchanged.
 */
package com.quavidex.aegis.util

import androidx.fragment.app.FragmentActivity

class FragmentProvider (private val fragment: FragmentActivity): Function0<FragmentActivity> {
    override operator fun invoke(): FragmentActivity = fragment
}
