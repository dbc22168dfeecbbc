/*
 * Passes each of the retirement screen's user events to the injected EventCallbacks; for the open
 * button it records the event first and then hands the caller's Context to UiUtils.openAppOrStore.
 */
package com.quavidex.aegis.ui.retirement

import android.content.Context
import androidx.lifecycle.ViewModel
import com.quavidex.aegis.analytics.EventCallbacks
import com.quavidex.aegis.util.UiUtils

class AppRetirementViewModel(
    private val adobeAnalyticsManager: EventCallbacks
) : ViewModel() {

    fun trackScreenView() { adobeAnalyticsManager.trackAppRetirementPage() }
    fun trackLinkClick(linkText: String, url: String) { adobeAnalyticsManager.trackUrlAction(linkText, url) }

    fun onLearnMoreClicked(context: Context) {
        adobeAnalyticsManager.trackAppRetirementOpenMobileSecurity()

        UiUtils.openAppOrStore(context)
    }
}
