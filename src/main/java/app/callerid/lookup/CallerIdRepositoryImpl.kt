package app.callerid.lookup

import app.callerid.override.LocalOverrideFactory
import com.quavidex.api.data.dao.CountryCodeResolver
import com.quavidex.client.callerid.dao.CallerIdDao
import com.quavidex.client.callerid.dao.LocalOverrideIdProvider
import com.quavidex.client.model.CallerId
import com.quavidex.client.model.EventData2
import com.quavidex.client.model.LocalOverrideId
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Notification
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.BiFunction

internal class CallerIdRepositoryImpl(
    private val callerIdDao: CallerIdDao,
    private val userInfoDao: CountryCodeResolver,
    private val overrideDao: LocalOverrideIdProvider,
    private val overrideMapper: LocalOverrideFactory,
    private val performanceManager: PerformanceManager
) : CallerIdRepository {

    /**
     * With [includeOverride] the event caller id is merged with the local override;
     * on error the default event caller id is returned.
     */
    override fun getCallerId(
        eventData: EventData2,
        hashByUserCountryCode: Boolean,
        includeOverride: Boolean
    ): Single<CallerId> = userInfoDao.resolveCountryHint(eventData.countryHint).let { countryHint ->
        if (includeOverride) {
            // Both lookups are materialized, so a failure in either counts as absent. toSingle
            // fails when the merge is empty, and that falls back to the default event caller id.
            getLocalOverrideCallerId(
                callerIdDao.fetchCallerId(eventData.copy(countryHint = countryHint), hashByUserCountryCode)
                    .toMaybe(),
                overrideDao.getLocalOverrideId(
                    eventData.phoneNumber,
                    countryHint
                )
            )
                .toSingle()
                .onErrorResumeNext { callerIdDao.getCallerIdByNumber(eventData.phoneNumber) }
        } else callerIdDao.fetchCallerId(eventData.copy(countryHint = countryHint), hashByUserCountryCode)
    }

    /**
     * With [includeOverride] the stored caller id is merged with the local override.
     */
    override fun getCallerIdMaybe(phone: String, countryHint: String, includeOverride: Boolean): Maybe<CallerId> {
        // The country hint is resolved once and used for both the caller id and the override
        // lookup.
        return userInfoDao.resolveCountryHint(countryHint).let { cch ->
            if (includeOverride) {
                // Unlike getCallerId there is no default here; no caller id and no override give
                // an empty Maybe.
                getLocalOverrideCallerId(
                    callerIdDao.getCallerId(phone, cch),
                    overrideDao.getLocalOverrideId(phone, cch)
                )
            } else callerIdDao.getCallerId(phone, cch)
        }
    }

    /*
        Merges the caller id with the local override, if there is one.
        Completes empty when neither a caller id nor an override exists.
     */
    fun getLocalOverrideCallerId(
        cIdMaybe: Maybe<CallerId>,
        localIdMaybe: Maybe<LocalOverrideId>
    ): Maybe<CallerId> =
        Observable.zip(
            cIdMaybe.toObservable().materialize(),
            localIdMaybe.toObservable().materialize(),
            BiFunction(::combineCallerIdWithOverride)
        )
            .filter(::isNotEmptyCallerId)
            .firstElement()

    /**
     * Each Maybe gives its value (or null on completion or error) in the first notification, which
     * zip pairs. An override wins even with no stored caller id, and the mapper then gets null.
     */
    private fun combineCallerIdWithOverride(
        callerId: Notification<CallerId>,
        override: Notification<LocalOverrideId>
    ): CallerId =
        if (override.value == null) callerId.value ?: EMPTY_CID
        else overrideMapper.applyOverride(callerId.value, override.value!!)

    /**
     * Compares by identity, so only the EMPTY_CID sentinel is dropped, not a caller id equal to
     * it.
     */
    private fun isNotEmptyCallerId(callerId: CallerId): Boolean = callerId !== EMPTY_CID

    private companion object {
        /** The sentinel combineCallerIdWithOverride gives when there is neither a caller id nor an override. */
        val EMPTY_CID: CallerId = app.cache.ingestion.CallerIdMapper().unknownCallerId("")
    }
}
