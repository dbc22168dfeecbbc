/*
 * Creates ViewModels from a map of class-to-Provider entries. An exact key match wins. Otherwise
 * the first key in map iteration order that is a subclass of the requested class is used. An
 * unmatched class throws IllegalArgumentException directly.
 */
package com.quavidex.aegis.di3

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ViewModelFactory(private val creators: Map<Class<out ViewModel>, @JvmSuppressWildcards javax.inject.Provider<ViewModel>>) :
    ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        var creator: javax.inject.Provider<ViewModel>? = creators[modelClass]
        if (creator == null) {
            for ((key, value) in creators) {
                if (modelClass.isAssignableFrom(key)) {
                    creator = value
                    break
                }
            }
        }
        // This check sits outside the try, so an unknown class surfaces as
        // IllegalArgumentException rather than being wrapped.
        if (creator == null) {
            throw IllegalArgumentException("unknown model class $modelClass")
        }
        // Any exception from the provider, including the failed-cast NullPointerException below,
        // is rethrown wrapped in a RuntimeException.
        try {
            val instance = creator.get() as? T
                ?: throw NullPointerException("null cannot be cast to non-null type T of com.quavidex.aegis.injection.ViewModelFactory.create")

            return instance
        } catch (e: Exception) {
            throw RuntimeException(e)
        }
    }
}
