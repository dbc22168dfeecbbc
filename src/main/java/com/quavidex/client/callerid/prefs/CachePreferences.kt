/*
 * Groups a Cache and a CallerIdPreferences behind getters, and stores the hashed country list in
 * SharedPreferences as Gson JSON.
 */
package com.quavidex.client.callerid.prefs

import android.content.SharedPreferences
import com.google.gson.Gson
import com.quavidex.api.data.dto.v2.HashCountryList

class CachePreferences(
    private val sharedPref: SharedPreferences,
    private val gson: Gson,
    private val cache: Cache,
    val currInitSpec: CallerIdPreferences
) {
    fun getCache(): Cache {
        return cache
    }

    fun getCallerIdPreferences(): CallerIdPreferences {
        return currInitSpec
    }

    fun getHashCountries(): HashCountryList? {
        val countries = sharedPref.getString(HASHED_COUNTRY_LIST, null)

        // With no stored string, fromJson receives null and returns null, so the result is
        // nullable.
        return gson.fromJson(countries, HashCountryList::class.java)
    }

    fun setHashCountries(hashCountriesDTO: HashCountryList) {
        // Replaces the whole stored list; nothing is merged.
        val json = gson.toJson(hashCountriesDTO)

        sharedPref.edit().putString(HASHED_COUNTRY_LIST, json).apply()
    }

    private companion object {
        const val HASHED_COUNTRY_LIST = "hashed_countries"
    }
}
