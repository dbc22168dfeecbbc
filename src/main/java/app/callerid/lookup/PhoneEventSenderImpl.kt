/*
 * Sends one phone event for ingestion. The country hint is resolved and the number is normalized
 * and hashed. The stored caller id is looked up, and everything is mapped into one ingestion event
 * and posted; when the post fails, the repost manager sends it instead. sendEvent2 is the public
 * entry, and sendEvent does the lookup, mapping and send under a performance trace.
 */
package app.callerid.lookup

import app.callerid.override.ApiCallHandler
import app.cache.ingestion.CallEventMapper
import app.assets.cache.PhoneUtils
import app.db.dao.PostEventDao
import app.factory.PhoneEventSender as RepostManager
import com.quavidex.api.data.dao.CountryCodeResolver
import com.quavidex.api.data.dto.v2.LastInteraction
import com.quavidex.api.data.performance.PhoneResult
import com.quavidex.client.callerid.dao.CallerIdDao
import com.quavidex.client.callerid.dao.EventIngestionDao
import com.quavidex.client.callerid.dao.HashingCountryCodeProvider
import com.quavidex.client.model.CallerId
import com.quavidex.client.model.PostEventData2
import dagger.Lazy
import io.reactivex.rxjava3.core.Completable

internal class PhoneEventSenderImpl constructor(
    private val userInfoDao: CountryCodeResolver,
    private val hashingInputCallback: HashingCountryCodeProvider,
    private val callerIdDao: CallerIdDao,
    private val phoneNumberEventMapper: CallEventMapper,
    private val repostManager: Lazy<RepostManager>,
    private val sendPhoneEventDao: EventIngestionDao,
    private val postEventDataOp: PostEventDao,
    userInputMapper: ApiCallHandler,
    private val performanceManager: PerformanceManager
) : PhoneEventSender {

    override fun sendEvent2(
        postEventData: PostEventData2,
        clientTag: Map<String, String>?
    ): Completable {

        // The resolved hint drives hashing and the caller id lookup; normalization also gets the
        // raw hint from the event.
        val resolvedCountryHint = userInfoDao.resolveCountryHint(postEventData.countryHint)

        // When normalization yields null the call completes at once, and nothing is sent or
        // stored.
        val phoneWithMeta = PhoneUtils.normalizeWithHashing(
            postEventData.phoneNumber,
            postEventData.countryHint,
            hashingInputCallback,
            resolvedCountryHint
        ) ?: return Completable.complete()

        // lastInteraction and isAddedToDenyList stay null on this path. doAfterTerminate stores
        // the event after either completion or error, then onErrorComplete turns any error into
        // completion, so callers never see a failure.
        return sendEvent(
            originalPhoneNumber = postEventData.phoneNumber,
            countryHint = resolvedCountryHint,
            phoneWithMetaDTO = phoneWithMeta,
            postEventData = postEventData,
            lastInteraction = null,
            isAddedToDenyList = null,
            clientTag = clientTag
        ).doAfterTerminate {
            postEventDataOp.insertPostEvent(postEventData)
        }.onErrorComplete()
    }

    fun sendEvent(
        originalPhoneNumber: String,
        countryHint: String,
        phoneWithMetaDTO: PhoneResult,
        postEventData: PostEventData2?,
        lastInteraction: LastInteraction?,
        isAddedToDenyList: Boolean?,
        clientTag: Map<String, String>?
    ): Completable {
        // The trace starts when sendEvent is called, not on subscription, and stops in doFinally
        // once the Completable ends or is disposed.
        val trace = performanceManager.createTrace("callerId_send_event")
        trace.start()

        // Counts events whose input profile tag is null or empty; the check after mapping counts
        // the same for the built ingestion event.
        if (postEventData != null) {
            if (postEventData.profileTag.isNullOrEmpty()) {
                trace.incrementMetric("empty_null_profile_tag", 1)
            }
        }
        // With no stored caller id an empty CallerId() is mapped instead, so an event is still
        // built and sent. The single event is wrapped in a list, and on a send error only its
        // first element goes to the repost manager, resolved from Lazy at that point.
        return callerIdDao.getCallerId(originalPhoneNumber, countryHint)
            .defaultIfEmpty(CallerId())
            .map { lookupResult ->
                phoneNumberEventMapper.createIngestionEvent(
                    phoneWithMetaDTO,
                    postEventData,
                    lastInteraction,
                    lookupResult,
                    isAddedToDenyList,
                    clientTag
                ).also { ingestionEvent ->
                    if (ingestionEvent.profileTag.isNullOrEmpty()) {
                        trace.incrementMetric("empty_null_profile_tag_mapper", 1)
                    }
                }.let(::listOf)
            }
            .flatMapCompletable { listPhoneNumber ->
                sendPhoneEventDao.sendEvents(listPhoneNumber)
                    .onErrorResumeNext { repostManager.get().sendPhoneEvent(listPhoneNumber[0]) }
            }
            .doFinally {
                trace.stop()
            }
    }
}
