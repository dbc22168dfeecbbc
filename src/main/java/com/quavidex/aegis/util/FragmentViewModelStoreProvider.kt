/*
 * Supplies the fragment's own ViewModelStore, so view models are scoped to that fragment.
 */
package com.quavidex.aegis.util

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class FragmentViewModelStoreProvider (private val fragment: Fragment): Function0<ViewModelStore> {
    override operator fun invoke(): ViewModelStore = fragment.viewModelStore
}
