/*
 * Resolves a ViewModelStore from an owner that the producer supplies again on each invoke call.
 */
package com.quavidex.aegis.util

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ParentViewModelStoreProvider (
    private val ownerProducer: () -> ViewModelStoreOwner
) : Function0<ViewModelStore> {
    override operator fun invoke(): ViewModelStore = ownerProducer().viewModelStore
}
