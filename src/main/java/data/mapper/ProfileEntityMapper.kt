/*
 * Maps post-event data (PostEventData2 under a local alias) to a Room entity field by field. Event
 * type and direction are stored by their enum names, so renaming an enum constant changes the
 * stored values.
 */
package data.mapper

import hiya.client.entity.PostEventEntity
import com.quavidex.client.model.PostEventData2 as PostEventData

fun PostEventData.toProfileEntity(): PostEventEntity {
    return PostEventEntity(
        eventType = this.type.name,
        eventDirection = this.direction.name,
        phoneNumber = this.phoneNumber,
        countryHint = this.countryHint,
        duration = this.duration,
        isMissed = this.isMissed,
        isBlocked = this.isBlocked,
        isContact = this.isContact,
        timestamp = this.timeStamp,
        profileTag = this.profileTag,
        blockReason = this.blockReason
    )
}
