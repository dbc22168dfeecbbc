/*
 * Builds the PhoneNormalizer country set from HashedCountriesDao, or from the bundled
 * hashPhoneNumberCountries string array when that list is empty.
 */
package com.quavidex.client.callerid.dao

import android.content.Context
import com.google.common.collect.ImmutableSet
import com.quavidex.common.phone.java.PhoneNormalizer
import core.sdk.app.callerid.R
import phone.model.CountryCode

class HashingCountryCodeProvider(
    private val context: Context,
    private val hashingCountriesDao: HashedCountriesDao
) : PhoneNormalizer.CountrySetProvider {

    override fun getCountrySet(): ImmutableSet<CountryCode> {
        // blockingGet blocks the calling thread until the Single finishes and rethrows its error;
        // ApiHashedCountriesDao already maps failures to an empty list, which selects the resource
        // fallback.
        val hashedCountries = hashingCountriesDao.getHashedCountries().blockingGet()
        return if (hashedCountries.isEmpty()) {
            ImmutableSet.copyOf(context.resources.getStringArray(R.array.hashPhoneNumberCountries).map { countryCode -> CountryCode(countryCode) })
        } else {
            ImmutableSet.copyOf(hashedCountries.map { countryCode -> CountryCode(countryCode) })
        }
    }
}
