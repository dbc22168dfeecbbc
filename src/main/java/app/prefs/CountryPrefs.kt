/*
 * Reads and writes two country strings in SharedPreferences. Getters return an empty string when a
 * key is missing. Setters use apply, so writes reach disk asynchronously, while later reads in the
 * same process already see the new value.
 */
package app.prefs

import android.content.SharedPreferences

open class CountryPrefs(private val sharedPreferences: SharedPreferences) {

    open fun getCountryCode(): String = sharedPreferences.getString(PREFS_COUNTRY_CODE, "") ?: ""

    open fun getCountryHint(): String = sharedPreferences.getString(PREFS_COUNTRY_HINT, "") ?: ""

    open fun setCountryCode(countryIso: String) = sharedPreferences.edit()
        .putString(PREFS_COUNTRY_CODE, countryIso)
        .apply()

    open fun setCountryHint(countryIso: String) = sharedPreferences.edit()
        .putString(PREFS_COUNTRY_HINT, countryIso)
        .apply()

    private companion object {
        private const val PREFS_COUNTRY_CODE = "country_code"
        private const val PREFS_COUNTRY_HINT = "country_hint"
    }
}
