package app.callerid.lookup

import com.quavidex.client.model.CallerId
import com.quavidex.client.model.EventData2
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single

/**
 * Source of [CallerId] lookups, optionally merged with local overrides.
 */
interface CallerIdRepository {

    /**
     * Looks up the stored [CallerId] for [phone], merged with its local override when [includeOverride] is set.
     */
    fun getCallerIdMaybe(
        phone: String,
        countryHint: String,
        includeOverride: Boolean
    ): Maybe<CallerId>

    /**
     * Looks up the [CallerId] for an event, merged with its local override when [includeOverride] is set.
     */
    fun getCallerId(
        eventData: EventData2,
        hashByUserCountryCode: Boolean,
        includeOverride: Boolean
    ): Single<CallerId>
}
