package com.quavidex.aegis.ui.ncb.callbacks

interface ContactSyncView :
    PermissionPromptView {

    companion object {
        // Implementation that ignores every call
        @JvmStatic
        fun empty(): ContactSyncView = object :
            ContactSyncView {
            override fun onError(throwable: Throwable) {}
            override fun onSyncStarted() {}
            override fun onSyncFinished() {}
            override fun onSyncCancelled() {}
            override fun showPrompt(onCancel: () -> Unit, onOpenSettingsListener: () -> Unit) {}
        }
    }

    fun onError(throwable: Throwable)
    fun onSyncStarted()
    fun onSyncFinished()
    fun onSyncCancelled()
}
