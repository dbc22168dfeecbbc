/*
 * Attach-state listener with an empty attach callback, which leaves subclasses to implement only
 * onViewDetachedFromWindow.
 */
package com.quavidex.aegis.util

import android.view.View

abstract class ViewAttachListener : View.OnAttachStateChangeListener {

    override fun onViewAttachedToWindow(v: View) {}
}
