package com.quavidex.aegis.util

import androidx.fragment.app.e_2

class FragmentProvider (private val fragment: e_2): Function0<e_2> {
    /**
     * Always returns the instance captured at construction.
     */
    override operator fun invoke(): e_2 = fragment
}
