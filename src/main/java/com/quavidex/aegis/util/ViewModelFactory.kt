/*
 * Returns the owner's existing view model of the given class, or creates one through the supplied
 * factory and stores it.
 */
package com.quavidex.aegis.util

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

fun <T: ViewModel> createViewModel(
    owner: ViewModelStoreOwner,
    factory: ViewModelProvider.Factory,
    viewModelClass: Class<T>
): T {
    return ViewModelProvider(owner, factory).get(viewModelClass)
}
