/*
 * Assembles a ScopedEvent request for one communication event. buildRequest normalizes the event's
 * phone number through PhoneUtils, with the country taken from userInfoDao or the event's own
 * hint. It packs the three opt-in flags into OptInSettings and builds a CommunicationEvent whose
 * network info comes from verificationInfo. Both constructor dependencies serve only the phone
 * normalization.
 */
package app.cache.ingestion

import app.assets.cache.PhoneUtils
import app.callerid.common.time.TimeConverter
import com.quavidex.api.data.dao.CountryCodeResolver
import com.quavidex.api.data.dto.v2.CommunicationEvent
import com.quavidex.api.data.dto.v2.NetworkInfoDTO
import com.quavidex.api.data.dto.v2.OptInSettings
import com.quavidex.api.data.dto.v2.PaiDTO
import com.quavidex.api.data.performance.ScopedEvent
import com.quavidex.client.model.EventData2
import com.quavidex.axolotl.callprotect.data.callerprofile.EventType
import com.quavidex.axolotl.callprotect.data.callerprofile.VerificationStatus
import com.quavidex.common.phone.java.PhoneNormalizer

class EventRequestBuilder(
        private val hashingDecisionInput: PhoneNormalizer.CountrySetProvider,
        private val userInfoDao: CountryCodeResolver
) {

    /**
     * Only the passed and failed statuses produce a PaiDTO; null or any other status gives null,
     * which leaves the event without network info.
     */
    private fun verificationInfo(status: VerificationStatus?): PaiDTO? {
        return when (status) {
            VerificationStatus.VERIFICATION_STATUS_FAILED -> PaiDTO("TN-Validation-Failed")
            VerificationStatus.VERIFICATION_STATUS_PASSED -> PaiDTO("TN-Validation-Passed")
            else -> null
        }
    }

    fun buildRequest(
            optInIdentity: Boolean, optInReputation: Boolean,
            optInRegistered: Boolean?, data: EventData2, useUserCountry: Boolean
    ): ScopedEvent {
        // The country hint is always the second argument; useUserCountry only changes the last
        // one, which otherwise repeats the hint.
        val phone = PhoneUtils.normalizeWithHashing(
                data.phoneNumber,
                data.countryHint,
                hashingDecisionInput,
                if (useUserCountry)
                    userInfoDao.getCountryCode()
                else
                    data.countryHint
        )

        val optInSettings = OptInSettings.newBuilder()
                .withOptInIdentity(optInIdentity)
                .withOptInReputation(optInReputation)
                .withOptInRegistered(optInRegistered)
                .build()

        // Tokens are an empty list for text messages and null for every other event type.
        val event = CommunicationEvent.newBuilder()
                .withEventDirection(data.direction.value)
                .withEventTimestamp(TimeConverter.formatTimestamp(data.timeStamp))
                .withIsContact(data.isContact)
                .withType(data.type.type)
                .withPhone(phone)
                .withTokens(if (data.type == EventType.TEXT_MESSAGE) emptyList() else null)
                .withNetworkInfo(verificationInfo(data.verificationStatus)?.let {
                    NetworkInfoDTO(it, false)
                })
                .build()

        return ScopedEvent.newBuilder()
                .withProfileScope(optInSettings)
                .withEvent(event)
                .build()
    }
}
