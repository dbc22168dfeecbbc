/*
 * Serves caller-id records for phone numbers. Each lookup starts from the hashed-country source,
 * normalizes numbers with PhoneUtils and the user's country code, then reads the local database.
 * fetchCallerId falls back to the profile network API and may store the response, while the batch
 * lookups only read the cache. The save and clear operations wrap synchronous database calls in
 * Completables, so work happens on subscription and any exception arrives as a DatabaseException.
 * One performance trace per fetchCallerId call is started eagerly and stopped in whichever
 * branch's doFinally runs.
 */
package com.quavidex.client.callerid.dao

import app.cache.ingestion.CallerIdMapper
import app.cache.ingestion.EventRequestBuilder
import app.cache.ingestion.HashingDecisionHolder
import app.callerid.client.core.tracking.CallerIdClientTagCache
import app.callerid.lookup.PerformanceManager
import app.assets.cache.PhoneUtils
import app.assets.cache.copyNonNullKeys
import app.assets.cache.getMaxAge
import app.assets.cache.intToBoolean
import app.db.dao.CallerIdDao as CallerIdDbOp
import com.quavidex.api.data.dao.CountryCodeResolver
import com.quavidex.api.data.profile.ProfileApi
import com.quavidex.api.util.performance.CallAggregator
import com.quavidex.api.util.performance.LocalRefCacheSource
import com.quavidex.client.callerid.data.model.RawPhone
import com.quavidex.client.callerid.prefs.CachePreferences
import com.quavidex.axolotl.exception.DatabaseException
import com.quavidex.client.model.CallerId
import com.quavidex.client.model.EventData2
import com.quavidex.axolotl.callprotect.data.callerprofile.ReputationLevel
import com.quavidex.client.model.SourceType
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single
import java.io.IOException
import java.util.Locale
import kotlin.system.measureTimeMillis

/**
 * Reads and writes caller ids through callerIdDbOp, fetches remote profiles through
 * callerProfileApi, and translates cached rows through translationDao before returning them.
 */
class CallerIdRepository(
    private val callerProfileApi: ProfileApi,
    private val callerIdDbOp: CallerIdDbOp,
    private val hashingCountriesDao: HashedCountriesDao,
    private val emptyHashingInputCallback: EmptyCountryCodeProvider,
    private val eventProfileRequestMapper: EventRequestBuilder,
    private val callerIdMapper: CallerIdMapper,
    private val translationDao: TranslationDao,
    private val prefs: CachePreferences,
    private val userInfoDao: CountryCodeResolver,
    phoneProfileRequestMapper: HashingDecisionHolder,
    private val performanceManager: PerformanceManager)
 : CallerIdDao {

    /**
     * Cache-only single lookup: the batch map is empty when no row exists or the translation check
     * drops it, giving Maybe.empty; otherwise the one value is emitted.
     */
    override fun getCallerId(phone: String, countryHint: String): Maybe<CallerId> {
        return getCallerIdsForPhones(listOf(RawPhone(phone, countryHint)))
            .flatMapMaybe {
                if (it.isEmpty()) {
                    Maybe.empty()
                } else {
                    Maybe.just(it.values.first())
                }
            }
    }

    /**
     * Removes only rows whose source type is PROFILE_CACHE; other cached sources survive.
     */
    override fun clearCallerIds(): Completable {
        return Completable.create { emitter ->
            try {
                callerIdDbOp.removeBySourceTypes(setOf(SourceType.PROFILE_CACHE))
                emitter.onComplete()
            } catch (e: Exception) {
                emitter.onError(DatabaseException("Failed to delete ProfileCache", e))
            }
        }
    }

    /**
     * Passes the current wall-clock time as the cutoff, so the result depends on the device clock
     * at subscription.
     */
    override fun clearExpiredCallerIds(): Completable {
        return Completable.create { emitter ->
            try {
                callerIdDbOp.deleteOlderThan(System.currentTimeMillis())
                emitter.onComplete()
            } catch (e: Exception) {
                emitter.onError(DatabaseException("Failed to delete expiredCallerIds", e))
            }
        }
    }

    /**
     * Trimming runs after the insert so the newly saved rows are counted; if the insert throws, no
     * trim happens and the error message includes the whole list.
     */
    override fun saveCallerIds(callerIds: List<CallerId>): Completable {
        return Completable.create { emitter ->
            try {
                callerIdDbOp.insertCallerIds(callerIds)
                callerIdDbOp.trimEventProfiles()
                emitter.onComplete()
            } catch (e: Exception) {
                emitter.onError(DatabaseException("Failed to save CallerIds $callerIds", e))
            }
        }
    }

    override fun getCallerIdByNumber(phoneNumber: String): Single<CallerId> {
        // Single.just runs unknownCallerId right away at call time, not on subscription, so its
        // exceptions reach the caller directly.
        return Single.just(callerIdMapper.unknownCallerId(phoneNumber))
    }

    /**
     * Returns a cached caller id when it is still usable, otherwise posts an event profile request
     * and maps the response; both paths record timing metrics on one trace.
     */
    override fun fetchCallerId(eventData: EventData2, includeReverseLookup: Boolean): Single<CallerId> {
        // The trace starts when this method is called, not when the result is subscribed.
        val performanceTrace = performanceManager.createTrace("callerId_get_eventCallerId")
        performanceTrace.start()

        return hashingCountriesDao.getHashedCountries()
            .map {
                PhoneUtils.normalizePhone(
                    eventData.phoneNumber,
                    eventData.countryHint,
                    emptyHashingInputCallback,
                    userInfoDao.getCountryCode()
                )
            }
            .filter { it.isNotEmpty() }
            .toSingle()
            .flatMap { number ->
                val cachedCallerId: CallerId?
                var elapsedTime = measureTimeMillis {
                    // Only NON_LOOKUP_SOURCE_TYPES rows are eligible, so lookup-sourced entries
                    // are never returned from this path.
                    cachedCallerId = callerIdDbOp.getCallerId(number, SourceType.NON_LOOKUP_SOURCE_TYPES)
                }
                performanceTrace.putMetric("get_cached_callerId", elapsedTime)
                // Taken after the cache read, so the network and cache-update metrics exclude that
                // read.
                val startTime = System.currentTimeMillis()
                // Fetch from the network when there is no usable cached entry in the current language
                if (cachedCallerId == null
                    || System.currentTimeMillis() > cachedCallerId.expiredTimeMillis
                    || cachedCallerId.sourceType == SourceType.BUSINESS_PROFILE
                    || !cachedCallerId.languageTag.equals(Locale.getDefault().toLanguageTag(), true)
                ) {
                    // The request is built and postEventProfile is called while flatMap builds the
                    // inner chain; the connect flag arrives as an int and is converted to a
                    // boolean.
                    val networkRequest = callerProfileApi.postEventProfile(eventProfileRequestMapper.buildRequest(
                        prefs.currInitSpec.isCalledIdEnabled(),
                        prefs.currInitSpec.isSpamDetectionEnabled(),
                        prefs.currInitSpec.getConnectEnabled().intToBoolean(),
                        eventData,
                        includeReverseLookup
                    ))

                    Single.fromObservable(networkRequest)
                        .map { response ->
                            val maxAge = response.headers().getMaxAge()

                            // A null body becomes an IOException error instead of a mapped caller
                            // id.
                            if (response.body() == null) {
                                throw IOException("Failed to fetch CallerId.  Response body is null.")
                            }

                            val callerIdFinal: CallerId
                            elapsedTime = measureTimeMillis {
                                callerIdFinal =
                                    callerIdMapper.fromDto(
                                        response.body()!!,
                                        maxAge,
                                        SourceType.EVENT_PROFILE,
                                        number,
                                        Locale.getDefault().toLanguageTag()
                                    )

                                // Records the mapped display number through
                                // CallerIdClientTagCache.
                                CallerIdClientTagCache.setFromApiCall(callerIdFinal.displayPhoneNumber)
                            }
                            performanceTrace.putMetric("callerId_mapper_map_to_callerId", elapsedTime)
                            callerIdFinal
                        }
                        .doOnSuccess {
                            // Storage is optional; when caching is disabled the mapped caller id
                            // is still emitted, just not persisted.
                            if (prefs.currInitSpec.isCallerIdCacheEnabled()) {
                                elapsedTime = measureTimeMillis {
                                    callerIdDbOp.insertCallerId(it)
                                }
                                performanceTrace.putMetric("save_callerId", elapsedTime)
                            }
                        }
                        .doFinally {
                            performanceTrace.putMetric("get_network_callerId", System.currentTimeMillis() - startTime)
                            performanceTrace.stop()
                        }
                } else {
                    // The cache hit is touched synchronously, before translation and before
                    // subscription to the inner Single, so lastAccessTimeMillis updates even if
                    // translation later fails.
                    val updatedCallerId = cachedCallerId.copy(lastAccessTimeMillis = System.currentTimeMillis())
                    callerIdDbOp.updateCallerId(updatedCallerId)

                    Single.just(updatedCallerId)
                        .flatMap { translationDao.translateResponse(it) }
                        .doOnSuccess {
                            // PROFILE_CACHE hits are reported as TOP_SPAMMER and every other
                            // source as EVENT_PROFILE, keyed by the raw phone number rather than
                            // the normalized one.
                            when (cachedCallerId.sourceType) {
                                SourceType.PROFILE_CACHE -> CallAggregator.markNameFound(eventData.phoneNumber, LocalRefCacheSource.TOP_SPAMMER)
                                else -> CallAggregator.markNameFound(eventData.phoneNumber, LocalRefCacheSource.EVENT_PROFILE)
                            }
                        }
                        .doFinally {
                            performanceTrace.putMetric("update_cache_callerId", System.currentTimeMillis() - startTime)
                            performanceTrace.stop()
                        }
                }
            }
    }

    /**
     * Removes only EVENT_PROFILE rows, which is what the network path inserts.
     */
    override fun clearCallerIdCache(): Completable {
        return Completable.create { emitter ->
            try {
                callerIdDbOp.removeBySourceTypes(setOf(SourceType.EVENT_PROFILE))
                emitter.onComplete()
            } catch (e: Exception) {
                emitter.onError(DatabaseException("Failed to delete EventProfileCache", e))
            }
        }
    }

    /**
     * Deletes by reputation rather than source: FRAUD and SPAM rows go, whatever their source
     * type.
     */
    override fun clearCallerIdHistory(): Completable {
        return Completable.create { emitter ->
            try {
                callerIdDbOp.removeByReputationLevels(setOf(ReputationLevel.FRAUD, ReputationLevel.SPAM))
                emitter.onComplete()
            } catch (e: Exception) {
                emitter.onError(DatabaseException("Failed to delete spam and fraud", e))
            }
        }
    }

    /**
     * The counterpart of clearCallerIdHistory, deleting the OK and UNCERTAIN rows.
     */
    override fun clearCallerIdDetails(): Completable {
        return Completable.create { emitter ->
            try {
                callerIdDbOp.removeByReputationLevels(setOf(ReputationLevel.OK, ReputationLevel.UNCERTAIN))
                emitter.onComplete()
            } catch (e: Exception) {
                emitter.onError(DatabaseException("Failed to delete non spam and non fraud", e))
            }
        }
    }

    /**
     * Looks up cached caller ids for a list of phone numbers, keyed by the original raw phone.
     */
    fun getCallerIdsForPhones(phoneNumbers: List<RawPhone>): Single<Map<RawPhone, CallerId>> {
        return hashingCountriesDao.getHashedCountries()
            .map { hashedCountryCodeList ->
                val formattedNumbersMap = linkedMapOf<String, RawPhone>()
                phoneNumbers.forEach { rawPhone ->
                    formattedNumbersMap[PhoneUtils.normalizePhone(rawPhone.number, rawPhone.countryHint, emptyHashingInputCallback, userInfoDao.getCountryCode())] = rawPhone
                }
                formattedNumbersMap
            }
            .flatMap { formattedNumbers ->
                getCallerIdsWithFormattedPhoneNumbers(formattedNumbers)
            }
    }

    fun getCallerIdsWithFormattedPhoneNumbers(formatted: Map<String, RawPhone>) : Single<Map<RawPhone, CallerId>> {
        return Single.fromCallable {
            try {
                // Runs on the subscribing thread, and each row's translation is awaited with
                // blockingGet, so the call blocks once per found row.
                callerIdDbOp.getCallerIds(formatted.keys, SourceType.NON_LOOKUP_SOURCE_TYPES)
                    .mapValues { callerIdDbResponse ->
                        translationDao.translateResponse(callerIdDbResponse.value).blockingGet()
                    }
                    .filterValues { callerId -> isTranslated(callerId) }
                    // Key the results by the raw phone they were formatted from
                    .mapKeys { formatted[it.key] }
                    .copyNonNullKeys()
            } catch (e: Exception) {
                // Database and translation failures alike surface as DatabaseException.
                throw DatabaseException("Failed to getCallerIds", e)
            }
        }
    }

    // True when none of the display fields contains "~"
    private fun isTranslated(callerId: CallerId): Boolean {
        // Any "~" in one of the six display fields makes this false, e.g. a displayName of "~abc"
        // drops that row from getCallerIdsWithFormattedPhoneNumbers.
        return !callerId.displayName.contains("~")
                && !callerId.displayCategoryName.contains("~")
                && !callerId.displayDescription.contains("~")
                && !callerId.displayDetail.contains("~")
                && !callerId.displayLocation.contains("~")
                && !callerId.displayLineType.contains("~")
    }

}
