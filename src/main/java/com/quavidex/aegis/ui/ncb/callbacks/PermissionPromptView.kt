package com.quavidex.aegis.ui.ncb.callbacks

/**
 * Base for NonContactBlockingView's permission prompt.
 */
interface PermissionPromptView {
    fun showPrompt(onCancel: () -> Unit, onOpenSettingsListener: () -> Unit)
}
