/*
 * Turns a looked-up phone result and optional call data into an EventProfile for ingestion.
 * createIngestionEvent produces one of two shapes. When a block action is given, it wraps a block
 * event from createBlockEvent together with a client signal. Otherwise it combines a call event
 * from createCallEvent, a disposition from createDisposition and client tags, including the
 * cacheType that CallerIdCache reports. The helpers turn absent or empty inputs into null, so the
 * builder receives null for those fields. The injected Gson is used only to serialise the client
 * signal.
 */
package app.cache.ingestion

import app.callerid.lookup.CallerIdCache
import app.callerid.common.time.TimeConverter
import com.google.gson.Gson
import com.quavidex.api.data.dto.ingestion.CallDisposition
import com.quavidex.api.data.dto.ingestion.CallEvent
import com.quavidex.api.data.dto.ingestion.ClientDisposition
import com.quavidex.api.data.dto.ingestion.EventProfile
import com.quavidex.api.data.dto.ingestion.Termination
import com.quavidex.api.data.dto.ingestion.UserDisposition
import com.quavidex.api.data.dto.v2.LastInteraction
import com.quavidex.api.data.model.CallerIdSource
import com.quavidex.api.data.model.ClientSignal
import com.quavidex.api.data.performance.PhoneResult
import com.quavidex.client.model.CallerId
import com.quavidex.axolotl.callprotect.data.callerprofile.EventType
import com.quavidex.client.model.PostEventData2
import com.quavidex.client.model.SourceType

class CallEventMapper(private val gson: Gson) {

    /**
     * Only a business-profile caller ID yields a signal: a ClientSignal marking the source as
     * DIRECTORY, serialised to a JSON string. Any other source type, or a null caller ID, gives
     * null.
     */
    private fun getClientSignal(profileSourceDTO: CallerId?): String? {
        return if (profileSourceDTO?.sourceType == SourceType.BUSINESS_PROFILE) {
            gson.toJson(
                ClientSignal.Builder()
                    .apply { withCallerIdSource(CallerIdSource.DIRECTORY) }
                    .build()
            )
        } else null
    }

    /**
     * A missing event and an empty profile tag both give null, so an empty string is never passed
     * on as a tag.
     */
    private fun getProfileTag(postEventDataDTO: PostEventData2?): String? {
        return postEventDataDTO?.let {
            val profileTag = it.profileTag
            if (profileTag.length > 0) profileTag
            else null
        }
    }

    /**
     * Starts from OK/NONE and raises each side independently. Reason 1 makes the client side
     * AUTOVM_REP, and reason 3 with blacklisted true makes the user side BLACKLISTED. For example,
     * reason 3 with blacklisted false stays OK/NONE, and reason 1 with blacklisted true gives
     * AUTOVM_REP/NONE.
     */
    private fun createDisposition(
            callBlockingReason: Int,
            blacklisted: Boolean
    ): CallDisposition {
        var clientDisposition: ClientDisposition = ClientDisposition.OK
        var userDisposition: UserDisposition = UserDisposition.NONE
        val callDisposition = CallDisposition(clientDisposition, userDisposition)

        if (callBlockingReason == 1) {
            clientDisposition = ClientDisposition.AUTOVM_REP
        }

        if (blacklisted && callBlockingReason == 3) {
            userDisposition = UserDisposition.BLACKLISTED
        }

        // The object was built from the starting values before the checks ran, so the results must
        // be written back here; without these two lines it would still hold OK and NONE.
        callDisposition.clientDisposition = clientDisposition
        callDisposition.userDisposition = userDisposition
        return callDisposition
    }

    fun createIngestionEvent(
        phoneWithMetaDTO: PhoneResult,
        eventData: PostEventData2?,
        interaction: LastInteraction?,
        callerId: CallerId,
        blockAction: Boolean?,
        clientTags: Map<String, String>?
    ): EventProfile {
        // Read before branching, but only the call-event branch uses it, as the cached tag beside
        // the tag taken from the event data.
        val origProfileTag = callerId.profileTag
        // Any non-null blockAction, true or false, takes the block branch, which ignores eventData
        // and clientTags.
        return if (blockAction != null) {
            EventProfile
                .newBuilder()
                .withEventProfileEvent(createBlockEvent(phoneWithMetaDTO, blockAction, interaction))
                .withClientSignal(getClientSignal(callerId))
                .build()
        } else {
            // Copies the caller's tags into a new map, so adding cacheType below leaves the
            // passed-in map unchanged; a null map starts empty.
            val modifiedClientSignal: MutableMap<String, String> =
                clientTags?.toMutableMap()
                    ?: hashMapOf()

            val profileNumber = phoneWithMetaDTO.phone
            // A null source adds nothing, while a non-null one overwrites any cacheType already in
            // the supplied tags.
            val callerIdSource =
                CallerIdCache.getCallerIdSource(profileNumber, callerId.sourceType)

            callerIdSource?.also {
                modifiedClientSignal.put("cacheType", it)
            }

            EventProfile
                .newBuilder()
                .withProfileTag(getProfileTag(eventData))
                .withCachedProfileTag(origProfileTag)
                .withEventProfileEvent(
                    createCallEvent(
                        phoneWithMetaDTO,
                        eventData
                    )
                )
                .withDispositionDTO(
                    eventData?.let {
                        // Reached only when eventData is present; with no event data the
                        // disposition passed to the builder is null.
                        createDisposition(
                            it.blockReason,
                            it.isBlocked
                        )
                    }
                )
                .apply {
                    // Tags are set only when the map has at least one entry, so with no tags and
                    // no cacheType the builder gets no empty map.
                    modifiedClientSignal.takeIf { it.isNotEmpty() }?.also {
                        withClientTag(it)
                    }
                }
                .build()
        }
    }

    /**
     * Stamps the event with the current time, not any event time, and nulls the call-specific
     * fields. A block event therefore carries only type, timestamp, block flag, phone and, when
     * known, the last interaction.
     */
    fun createBlockEvent(
        phoneWithMetaDTO: PhoneResult,
        blockAction: Boolean,
        interaction: LastInteraction?
    ): CallEvent =
        CallEvent.CallEventBuilder()
            .setType(EventType.BLOCK_EVENT.type)
            .setTimestamp(TimeConverter.toTimestamp(System.currentTimeMillis()))
            .setIsBlock(blockAction)
            .setPhone(phoneWithMetaDTO)
            .apply { interaction?.apply {
                setLastInteractionForBlockEvent(interaction)
            } }
            .setDirection(null)
            .setDuration(null)
            .setIsContact(null)
            .setTermination(null)
            .setTokensDTOList(null)
            .build()

    /**
     * Returns null when eventData is null, and createIngestionEvent passes that null on as the
     * event. Text messages get an empty token list and every other type gets null.
     */
    fun createCallEvent(
        phoneWithMetaDTO: PhoneResult,
        eventData: PostEventData2?
    ): CallEvent? {
        return eventData?.let {
            CallEvent.CallEventBuilder()
                .setDirection(it.direction.value)
                .setDuration(it.duration)
                .setIsContact(it.isContact)
                .setPhone(phoneWithMetaDTO)
                .setTimestamp(TimeConverter.toTimestamp(it.timeStamp))
                .setType(it.type.type)
                .setTokensDTOList(if (it.type == EventType.TEXT_MESSAGE) emptyList() else null)
                .setTermination(when {
                    // Branches are tested in order and the first match wins. A text message always
                    // reports OK, and a call both missed and blocked reports MISSED. Blocked with
                    // reason 2 and cause 2 gives BLOCKED, not USER_HANGUP. A blocked call with
                    // reason 0 or less falls through to the cause checks.
                    it.type == EventType.TEXT_MESSAGE -> Termination.OK.type
                    it.isMissed || it.disconnectCause == 5 -> Termination.MISSED.type
                    it.isBlocked && it.blockReason == 1 -> Termination.AUTO_BLOCKED.type
                    it.isBlocked && it.blockReason > 1 -> Termination.BLOCKED.type
                    // A cause not listed here, with no missed or blocked match above, ends as
                    // UNRECOGNIZED.
                    it.disconnectCause == 2 -> Termination.USER_HANGUP.type
                    it.disconnectCause == 3 -> Termination.CALL_PARTY_HANGUP.type
                    it.disconnectCause == 7 -> Termination.BUSY.type
                    it.disconnectCause == 6 -> Termination.DECLINED.type
                    else -> Termination.UNRECOGNIZED.type
                } )
                .setIsBlock(null)
                .build()
        }
    }
}
