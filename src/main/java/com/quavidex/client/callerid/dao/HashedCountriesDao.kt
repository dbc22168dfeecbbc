/*
 * Contract for delivering a list of country strings as a Single.
 */
package com.quavidex.client.callerid.dao

import io.reactivex.rxjava3.core.Single

interface HashedCountriesDao {

    fun getHashedCountries(): Single<List<String>>
}
