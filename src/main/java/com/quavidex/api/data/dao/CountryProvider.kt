/*
 * Supplies country codes taken from the mobile network and from the SIM.
 */
package com.quavidex.api.data.dao

interface CountryProvider {
    fun getNetworkCountry(): String

    fun getSimCountry(): String
}
