/*
 * Holds one phone event record: its type and direction, the number with a country hint, duration,
 * missed, blocked and contact flags, a timestamp and a profile tag.
 */
package com.quavidex.client.model

import com.quavidex.axolotl.callprotect.data.callerprofile.EventDirection
import com.quavidex.axolotl.callprotect.data.callerprofile.EventType

data class PostEventData2(
    val type: EventType,
    val direction: EventDirection,
    val phoneNumber: String,
    val countryHint: String,
    val duration: Int,
    val isMissed: Boolean,
    val isBlocked: Boolean,
    val isContact: Boolean,
    val timeStamp: Long,
    val profileTag: String,
    val blockReason: Int = -1,
    val disconnectCause: Int = 0
) {
    /**
     * Lists every constructor field, including blockReason (-1 unless given) and disconnectCause
     * (0 unless given).
     */
    override fun toString(): String {
        return "PostEventData(type=$type, direction=$direction, phoneNumber=$phoneNumber, countryHint=$countryHint" +
            ", duration=$duration, isMissed=$isMissed, isBlocked=$isBlocked, isContact=$isContact, timeStamp=$timeStamp" +
            ", profileTag=$profileTag, blockReason=$blockReason, disconnectCause=$disconnectCause)"
    }
}
