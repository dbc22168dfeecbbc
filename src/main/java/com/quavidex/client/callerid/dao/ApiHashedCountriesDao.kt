/*
 * Supplies a list of country strings, serving the copy cached in CachePreferences while it is at
 * most a week old and otherwise asking CountryHashService. A fetched result is stamped with the
 * current time and stored before its list is emitted. Any failure becomes an empty list that is
 * not stored, so the next call tries the network again. The fetch subscribes and emits on the io
 * scheduler.
 */
package com.quavidex.client.callerid.dao

import android.text.format.DateUtils
import com.quavidex.api.data.auth.CountryHashService
import com.quavidex.api.data.dto.v2.HashCountryList
import com.quavidex.api.exception.HiyaRetrofitException
import com.quavidex.api.exception.RetrofitException
import com.quavidex.client.callerid.prefs.CachePreferences
import com.quavidex.client.support.logging.Logger
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

class ApiHashedCountriesDao constructor(
        private val callerProfileApi: CountryHashService,
        private val prefs: CachePreferences
): HashedCountriesDao {

    override fun getHashedCountries(): Single<List<String>> {
        val cachedHashedCountries = prefs.getHashCountries()
        return if (cachedHashedCountries != null && !isCacheExpired(cachedHashedCountries.timestamp)) {
            Single.just(cachedHashedCountries.hashCountries)
        } else {
            fetchHashedCountries()
        }
    }

    private fun mapCachedCountries(hashCountryList: HashCountryList): List<String> {
        // Stamped before saving, so the stored entry carries the fetch time that isCacheExpired
        // later compares against.
        hashCountryList.timestamp = System.currentTimeMillis()
        prefs.setHashCountries(hashCountryList)
        return hashCountryList.hashCountries
    }

    private fun handleHashedCountriesError(e: Throwable): List<String> {
        // Offline errors and hostname lookup failures are dropped silently; any other error is
        // logged.
        if (!(e is HiyaRetrofitException && e.kind == RetrofitException.Kind.OFFLINE)) {
            if (!(e.message?.contains("No address associated with hostname", true) ?: false)) {
                Logger.e(LogTags.getTag(), e, "Failed to get hashed countries from api")
            }
        }
        return emptyList()
    }

    private fun fetchHashedCountries() = Single.fromObservable(callerProfileApi.getHashCountries()).map { mapCachedCountries(it) }
            .onErrorReturn { handleHashedCountriesError(it) }
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())


    private fun isCacheExpired(timestamp: Long) = System.currentTimeMillis() > timestamp + DateUtils.WEEK_IN_MILLIS

}
