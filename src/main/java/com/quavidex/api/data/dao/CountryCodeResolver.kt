package com.quavidex.api.data.dao

import app.telephony.DeviceLocale
import app.prefs.CountryPrefs

/**
 * Fills in the device country from SIM, network or saved preferences, and keeps the last value
 * found in preferences.
 */
open class CountryCodeResolver(
    private val countryIsoDao: CountryProvider,
    private val userInfoSharedPreferences: CountryPrefs
) {

    /**
     * Get the ISO 3166-1 alpha-2 country code for this device. A non-empty looked-up value is saved
     * in shared preferences; otherwise the country of the current locale is used.
     */
    private fun resolveCountryCode(type: IsoType): String {
        // A found value is saved even when it came from preferences. The locale fallback is never
        // saved and may be empty.
        val code = lookupCountry(type)
        if (code.isNotEmpty()) {
            storeCountry(type, code)
        } else {
            // Only this fallback is upper-cased. A looked-up "us" is returned and stored as "us".
            return DeviceLocale.getLocale().country.toUpperCase()
        }
        return code
    }

    /**
     * Returns the first non-empty entry, or an empty string if there is none.
     */
    private fun List<String>.firstNonEmpty(): String = firstOrNull { it.isNotEmpty() } ?: ""

    /**
     * Sources are tried in order. The code uses SIM, then network, then the saved code. The hint
     * uses network, then the saved hint.
     */
    private fun lookupCountry(type: IsoType): String {
        return when (type) {
            IsoType.COUNTRY_CODE -> listOf(
                            countryIsoDao.getSimCountry(),
                            countryIsoDao.getNetworkCountry(),
                            userInfoSharedPreferences.getCountryCode()
                        ).firstNonEmpty()
            IsoType.COUNTRY_HINT ->listOf(
                countryIsoDao.getNetworkCountry(),
                userInfoSharedPreferences.getCountryHint()
            ).firstNonEmpty()
        }
    }

    private fun storeCountry(type: IsoType, code: String) {
        if (type == IsoType.COUNTRY_CODE) {
            userInfoSharedPreferences.setCountryCode(code)
        } else {
            userInfoSharedPreferences.setCountryHint(code)
        }
    }

    /**
     * Returns the ISO 3166-1 alpha-2 country code of this device.
     */
    open fun getCountryCode(): String = resolveCountryCode(IsoType.COUNTRY_CODE)

    /**
     * Return the country hint if it exists otherwise return the country code
     */
    open fun resolveCountryHint(originalHint: String): String = if (originalHint.isEmpty()) { getCountryCode() } else { originalHint }


}
