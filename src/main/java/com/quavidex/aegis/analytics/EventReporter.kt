package com.quavidex.aegis.analytics

import com.quavidex.api.data.LibApiConstants

// Reports app events to analytics
interface EventReporter {
    /** Report API retry errors to FireBase */
    fun onApiError(
            action: LibApiConstants.HTTP_ACTIONS,
            throwable: Throwable
    )

    /** Report whether the app is installed as a system or a user application */
    fun onInstallationType()

    /** Report NISP errors to FireBase */
    fun onNispError(throwable: Throwable)

    /** Report whether the user accepted the read contacts request */
    fun onReadContactsRequest(isAccepted: Boolean)

    /** Report EDGE errors to FireBase */
    fun onEdgeError(throwable: Throwable)

    /**
     * FirebaseAnalyticsManager reports this as "YES" or "NO" under "TalkBack Enabled".
     */
    fun onAccessibilityUsage(isAccessibilityEnabled: Boolean)

    /**
     * The source string is passed through unchanged as the "Upgrade Event" value.
     */
    fun onUpgradeToAdvanced(upgradeEventSource: String)
}
