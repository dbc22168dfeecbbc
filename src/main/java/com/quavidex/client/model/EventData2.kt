/*
 * Records one call event: whether the number is a contact, the event type and direction, the phone
 * number with a country hint, a timestamp and an optional verification status.
 */
package com.quavidex.client.model

import com.quavidex.axolotl.callprotect.data.callerprofile.EventDirection
import com.quavidex.axolotl.callprotect.data.callerprofile.EventType
import com.quavidex.axolotl.callprotect.data.callerprofile.VerificationStatus

data class EventData2(
        val isContact: Boolean,
        val type: EventType,
        val direction: EventDirection,
        val phoneNumber: String,
        val countryHint: String,
        val timeStamp: Long,
        val verificationStatus: VerificationStatus? = null
) {
    /**
     * The printed label is EventData, so log lines appear under that name. A missing
     * verificationStatus prints as null.
     */
    override fun toString(): String =
            "EventData(isContact=$isContact, type=$type, direction=$direction, phoneNumber=$phoneNumber, " +
                    "countryHint=$countryHint, timeStamp=$timeStamp, verificationStatus=$verificationStatus)"
}
