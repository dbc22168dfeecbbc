/*
 * Callback contract through which contact-sync logic tells its screen about disable failures,
 * unknown callers being disabled and dismissal of the loading dialog, and asks it to show advanced
 * login or the unknown-callers permission.
 */
package com.quavidex.aegis.ui.ncb.callbacks

interface ContactSyncView {

    companion object {
        // Implementation that ignores every call
        @JvmStatic
        fun empty(): ContactSyncView = object :
            ContactSyncView {
            override fun onDisableError(throwable: Throwable) {}
            override fun showAdvancedLoginDialog() {}
            override fun onUnknownCallersDisabled() {}
            override fun hideLoadingDialog() {}
            override fun showUnknownCallersPermission(onPositive: () -> Unit, onNegative: () -> Unit) {}
        }
    }

    fun onDisableError(throwable: Throwable)
    fun showAdvancedLoginDialog()
    fun onUnknownCallersDisabled()
    fun hideLoadingDialog()
    /**
     * The screen decides which lambda to run; the empty() object runs neither.
     */
    fun showUnknownCallersPermission(onPositive: () -> Unit, onNegative: () -> Unit)
}
