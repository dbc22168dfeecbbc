/*
 * Callback contract for the non-contact blocking screen, which receives an UnknownCallersConfig at
 * three separate points, is asked to refresh its permission state and, through
 * PermissionPromptView, to show a permission prompt.
 */
package com.quavidex.aegis.ui.ncb.callbacks

import com.quavidex.aegis.model.ncb.UnknownCallersConfig

/**
 * Because showPrompt comes from PermissionPromptView, every implementation, the empty() object
 * included, must override it as well.
 */
interface NonContactBlockingView :
    PermissionPromptView {

    companion object {
        // Implementation that ignores every call
        fun empty(): NonContactBlockingView = object :
            NonContactBlockingView {
            override fun onSettingChanged(unknownCallersConfig: UnknownCallersConfig) {}
            override fun onSettingPreviewed(unknownCallersConfig: UnknownCallersConfig) {}
            override fun onSettingSaved(unknownCallersConfig: UnknownCallersConfig) {}
            override fun refreshPermission() {}
            override fun showPrompt(onCancel: () -> Unit, onOpenSettingsListener: () -> Unit) {}
        }
    }

    /**
     * The changed, previewed and saved callbacks all carry the same config type, so the caller
     * alone decides which one a given update reaches.
     */
    fun onSettingChanged(unknownCallersConfig: UnknownCallersConfig)
    fun onSettingPreviewed(unknownCallersConfig: UnknownCallersConfig)
    fun onSettingSaved(unknownCallersConfig: UnknownCallersConfig)
    fun refreshPermission()
}
