package com.quavidex.aegis.ui.ncb.callbacks

/**
 * Base for ContactSyncView and NonContactBlockingView, so both show the same permission prompt.
 */
interface PermissionPromptView {
    fun showPrompt(onCancel: () -> Unit, onOpenSettingsListener: () -> Unit)
}
