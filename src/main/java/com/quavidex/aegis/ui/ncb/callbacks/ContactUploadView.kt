/*
 * Callback contract through which contact-upload logic hands its screen an updated
 * UnknownCallersConfig and switches its loading dialog; empty() returns an object that does
 * nothing.
 */
package com.quavidex.aegis.ui.ncb.callbacks

import com.quavidex.aegis.model.ncb.UnknownCallersConfig

interface ContactUploadView {

    companion object {
        // Implementation that ignores every call
        fun empty(): ContactUploadView = object : ContactUploadView {
            override fun onConfigUpdated(unknownCallersConfig: UnknownCallersConfig) {}
            override fun showLoadingDialog(enabled: Boolean) {}
        }
    }

    fun onConfigUpdated(unknownCallersConfig: UnknownCallersConfig)
    fun showLoadingDialog(enabled: Boolean)
}
