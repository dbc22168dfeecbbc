/*
 * Data class recording one call event. Unlike the other entities, every constructor field is
 * non-null, including duration, timestamp and blockReason.
 */
package hiya.client.entity

data class PostEventEntity(
    val eventType: String,
    val eventDirection: String,
    val phoneNumber: String,
    val countryHint: String,
    val duration: Int,
    val isMissed: Boolean,
    val isBlocked: Boolean,
    val isContact: Boolean,
    val timestamp: Long,
    val profileTag: String,
    val blockReason: Int
) {
    /**
     * Declared outside the constructor, so copy resets it to 0 and equality ignores it.
     */
    var lookupState: Int = 0

    override fun toString(): String {
        return "RoomPostEventData(eventType=$eventType, eventDirection=$eventDirection, phoneNumber=$phoneNumber, countryHint=$countryHint, duration=$duration, isMissed=$isMissed, isBlocked=$isBlocked, isContact=$isContact, timestamp=$timestamp, profileTag=$profileTag, blockReason=$blockReason)"
    }
}
