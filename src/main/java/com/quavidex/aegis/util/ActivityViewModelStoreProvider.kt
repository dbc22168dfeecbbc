/*
 * Returns the host activity's ViewModelStore for a fragment, looked up again on every invoke call.
 */
package com.quavidex.aegis.util

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider(private val fragment: Fragment) : Function0<ViewModelStore> {
    override operator fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
