/*
 * Reads the network and SIM country ISO codes from TelephonyManager, uppercased with the default
 * locale, and returns empty strings when the service or the value is null.
 */
package com.quavidex.api.data.dao

import android.content.Context
import android.telephony.TelephonyManager

class TelephonyCountryProvider(private val context: Context): CountryProvider {

    private var telephonyManager: TelephonyManager? = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager


    override fun getNetworkCountry(): String = telephonyManager?.networkCountryIso?.toUpperCase() ?: ""

    override fun getSimCountry(): String = telephonyManager?.simCountryIso?.toUpperCase()?: ""
}
