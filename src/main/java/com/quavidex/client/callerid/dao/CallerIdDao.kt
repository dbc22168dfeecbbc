/*
 * Declares caller-ID storage and lookup operations. The number-and-country lookup is a Maybe that
 * may finish empty, the number lookup and fetch are Singles that emit one CallerId or fail, and
 * saves and clears are Completables.
 */
package com.quavidex.client.callerid.dao

import com.quavidex.client.model.CallerId
import com.quavidex.client.model.EventData2
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single

interface CallerIdDao {
    fun getCallerId(phoneNumber: String, countryIso: String): Maybe<CallerId>

    fun clearCallerIds(): Completable

    fun clearExpiredCallerIds(): Completable

    fun saveCallerIds(callerIds: List<CallerId>): Completable

    fun getCallerIdByNumber(phoneNumber: String): Single<CallerId>

    fun fetchCallerId(eventData: EventData2, includeHistory: Boolean): Single<CallerId>

    fun clearCallerIdCache(): Completable

    fun clearCallerIdHistory(): Completable

    fun clearCallerIdDetails(): Completable
}
