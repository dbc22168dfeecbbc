/*
 * Sends analytics for the promotion screen and keeps its state in preferences. The open action
 * tracks a click and then opens the app or its store page. The other action tracks a remind-later
 * event tagged with whether contacts permission is still needed. The viewed action tracks and then
 * stores the promo as shown.
 */
package com.quavidex.aegis.ui.mspromo

import android.content.Context
import androidx.lifecycle.ViewModel
import com.quavidex.aegis.analytics.EventCallbacks
import com.quavidex.aegis.preferences.AppSettings
import com.quavidex.aegis.manager.ReadWriteContactsPermissionManager
import com.quavidex.aegis.util.UiUtils

class MobileSecurityPromoViewModel(
        private val permissionManager: ReadWriteContactsPermissionManager,
        private val userSharedPreferences: AppSettings,
        private val adobeAnalyticsManager: EventCallbacks) : ViewModel() {

    fun onEnableClick(context: Context) {
        adobeAnalyticsManager.trackMobileSecurityPromoOpenClicked()
        UiUtils.openAppOrStore(context)
    }

    /**
     * True only when the stored preference says to request permission and the manager also reports
     * the permission as missing.
     */
    private fun needsContactsPermission(context: Context): Boolean =
            userSharedPreferences.shouldRequestPermission() && permissionManager.isPermissionMissing(context)

    /**
     * Called only from `onDismiss`; writes true and never clears the flag.
     */
    private fun markPromoShown() {
        userSharedPreferences.setMobileSecurityPromoShown(true)
    }

    fun onPromoShown(context: Context) {
        // For example, if the preference asks for permission but it is already granted, this
        // tracks false.
        adobeAnalyticsManager.trackRemindMeLater(needsContactsPermission(context))
    }

    fun onDismiss() {
        adobeAnalyticsManager.trackMobileSecurityPromoViewed()
        markPromoShown()
    }
}
