package app.cache.ingestion

import app.assets.cache.PhoneUtils
import app.telephony.TimestampUtils
import com.quavidex.api.data.dao.UserInfoDao
import com.quavidex.api.data.dto.v2.CommunicationEvent
import com.quavidex.api.data.dto.v2.NetworkInfo
import com.quavidex.api.data.dto.v2.OptInSettings
import com.quavidex.api.data.dto.v2.PAI
import com.quavidex.api.data.performance.ScopedEvent
import com.quavidex.client.model.EventData
import com.quavidex.client.model.EventType
import com.quavidex.client.model.VerificationStatus
import com.quavidex.common.phone.java.PhoneNormalizer

class EventRequestBuilder(
        private val hashingDecisionInput: PhoneNormalizer.CountrySetProvider,
        private val userInfoDao: UserInfoDao
) {

    /**
     * Only FAILED and PASSED map to a PAI. A null status or any other status yields null, so the
     * network info below is null too.
     */
    private fun verificationInfo(status: VerificationStatus?): PAI? {
        return when (status) {
            VerificationStatus.FAILED -> PAI("TN-Validation-Failed")
            VerificationStatus.PASSED -> PAI("TN-Validation-Passed")
            else -> null
        }
    }

    fun buildRequest(
            optInIdentity: Boolean, optInReputation: Boolean,
            optInRegistered: Boolean?, data: EventData, useUserCountry: Boolean
    ): ScopedEvent {
        // The country hint is always passed as the hint. The final country is the user's stored
        // code only when useUserCountry is set, and otherwise it is the hint again.
        val phone = PhoneUtils.normalizeWithHashing(
                data.phoneNumber,
                data.countryHint,
                hashingDecisionInput,
                if (useUserCountry)
                    userInfoDao.countryCode
                else
                    data.countryHint
        )

        val optInSettings = OptInSettings.newBuilder()
                .withOptInIdentity(optInIdentity)
                .withOptInReputation(optInReputation)
                .withOptInRegistered(optInRegistered)
                .build()

        val event = CommunicationEvent.newBuilder()
                .withEventDirection(data.eventDirection.value)
                .withEventTimestamp(TimestampUtils.formatTimestamp(data.timeStamp))
                .withIsContact(data.isContact)
                .withType(data.eventType.value)
                .withPhone(phone)
                .withTokens(if (data.eventType == EventType.TEXT_MESSAGE) emptyList() else null)
                .withNetworkInfo(verificationInfo(data.verificationStatus)?.let {
                    // The false flag is fixed and does not depend on the status.
                    NetworkInfo(it, false)
                })
                .build()

        return ScopedEvent.newBuilder()
                .withProfileScope(optInSettings)
                .withEvent(event)
                .build()
    }
}
