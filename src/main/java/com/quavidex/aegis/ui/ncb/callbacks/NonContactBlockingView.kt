package com.quavidex.aegis.ui.ncb.callbacks

import com.quavidex.aegis.model.ncb.UnknownCallersConfig

interface NonContactBlockingView :
    PermissionPromptView {

    /**
     * The no-op runs neither showPrompt callback, so a caller waiting on onCancel or
     * onOpenSettingsListener never hears back.
     */
    companion object {
        // Implementation that ignores every call
        fun empty(): NonContactBlockingView = object :
            NonContactBlockingView {
            override fun onEnableRequested(unknownCallersConfig: UnknownCallersConfig) {}
            override fun onDisableRequested(unknownCallersConfig: UnknownCallersConfig) {}
            override fun onConfigSaved(unknownCallersConfig: UnknownCallersConfig) {}
            override fun onDismiss() {}
            override fun showPrompt(onCancel: () -> Unit, onOpenSettingsListener: () -> Unit) {}
        }
    }

    /**
     * Enable, disable and save requests each carry the whole UnknownCallersConfig.
     */
    fun onEnableRequested(unknownCallersConfig: UnknownCallersConfig)
    fun onDisableRequested(unknownCallersConfig: UnknownCallersConfig)
    fun onConfigSaved(unknownCallersConfig: UnknownCallersConfig)
    fun onDismiss()
}
