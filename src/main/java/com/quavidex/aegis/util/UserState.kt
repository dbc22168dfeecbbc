/*
 * Puts three preference values (onboarding complete, carrier non-empty, location enabled) into a
 * labeled log string, and reports full configuration only when all three hold.
 */
package com.quavidex.aegis.util

import com.quavidex.aegis.manager.AegisPreferences

fun AegisPreferences.stateSummary(): String {
    return "isUserLoggedIn=${isOnboardingComplete}, " +
        "isCtnAvailable=${carrier.isNullOrEmpty().not()}" + ", " +
        "hasValidTermsForServiceTier=${isLocationEnabled}"
}

fun AegisPreferences.isFullyConfigured(): Boolean {
    return isOnboardingComplete &&
        carrier.isNullOrEmpty().not() &&
        isLocationEnabled
}
