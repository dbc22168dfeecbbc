/*
 * Keeps one nullable view for a presenter. attachView sets it, replaceView runs the onViewDetach
 * hook before swapping or clearing it, and requireView throws IllegalStateException while none is
 * set.
 */
package com.quavidex.aegis.ui.common

abstract class BasePresenter<T : Any> {
    private var view: T? = null

    protected fun getView(): T? = view

    protected fun hasView(): Boolean {
        return view != null
    }

    open fun attachView(view: T) {
        this.view = view
    }

    open fun replaceView(view: T?) {
        onViewDetach()
        this.view = view
    }

    protected open fun onViewDetach() {
        // default no-op
    }

    protected fun requireView():T {
        return getView() ?: error("view is null")
    }
}
