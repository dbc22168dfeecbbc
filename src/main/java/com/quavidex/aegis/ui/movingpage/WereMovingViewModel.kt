/*
 * Turns each screen event into one analytics call, and for the open action also passes the context
 * to `UiUtils.openAppOrStore`; it holds no state of its own.
 */
package com.quavidex.aegis.ui.movingpage

import android.content.Context
import androidx.lifecycle.ViewModel
import com.quavidex.aegis.analytics.EventCallbacks
import com.quavidex.aegis.util.UiUtils

class WereMovingViewModel(
        private val adobeAnalyticsManager: EventCallbacks) : ViewModel() {

    fun onResume() {
        adobeAnalyticsManager.trackUpgradeWithMobileSecurityPage()
    }

    /**
     * The event is tracked before the app or store is opened.
     */
    fun onOpenActiveArmor(context: Context) {
        adobeAnalyticsManager.trackUpgradeMobileSecurityOpen()
        UiUtils.openAppOrStore(context)
    }

    fun onDismiss() {
        adobeAnalyticsManager.trackCancelMobileSecurity()
    }
}
