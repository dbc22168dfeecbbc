/*
 * Maps caller data both ways between the client model and call protect types. Client CallerId
 * values are copied field by field into CallerIdDetails or EventCallerId builders, and call
 * protect event records are unpacked into the client EventData2 and PostEventData2 constructors.
 * Every enum passes through a private when that returns the same constant, and the profile fields
 * are gathered by buildProfileDetails for toCallerIdDetails alone. The class keeps nothing between
 * calls, so the public methods need no particular order.
 */
package com.quavidex.aegis.integration.v2

import com.quavidex.aegis.manager.AegisPreferences
import com.quavidex.axolotl.callprotect.data.Attribution
import com.quavidex.axolotl.callprotect.data.callerprofile.CallerIdDetails
import com.quavidex.axolotl.callprotect.data.callerprofile.EntityType
import com.quavidex.axolotl.callprotect.data.callerprofile.EventCallerId
import com.quavidex.axolotl.callprotect.data.callerprofile.EventData
import com.quavidex.axolotl.callprotect.data.callerprofile.EventDirection
import com.quavidex.axolotl.callprotect.data.callerprofile.EventType
import com.quavidex.axolotl.callprotect.data.callerprofile.PostEventData
import com.quavidex.axolotl.callprotect.data.callerprofile.ProfileDetails
import com.quavidex.axolotl.callprotect.data.callerprofile.ProfileIconType
import com.quavidex.axolotl.callprotect.data.callerprofile.ReputationLevel
import com.quavidex.client.model.CallerId
import com.quavidex.client.model.EventData2
import com.quavidex.client.model.PostEventData2

// Converts between the client model types and the axolotl call protect caller profile types.
open class CallerIdMapper(private val userAccountManager: AegisPreferences) {

  /**
   * Each direction constant maps to itself. As an exhaustive when expression, it breaks the build
   * if EventDirection gains a constant that has no branch here.
   */
  private fun mapEventDirection(direction: EventDirection): EventDirection {
    return when (direction) {
      EventDirection.INCOMING -> EventDirection.INCOMING
      EventDirection.OUTGOING -> EventDirection.OUTGOING
    }
  }

  /**
   * The event type maps to itself, for example BLOCK_EVENT to BLOCK_EVENT. Both event model
   * methods use it.
   */
  private fun mapEventType(type: EventType): EventType {
    return when (type) {
      EventType.PHONE_CALL -> EventType.PHONE_CALL
      EventType.TEXT_MESSAGE -> EventType.TEXT_MESSAGE
      EventType.BLOCK_EVENT -> EventType.BLOCK_EVENT
    }
  }

  /**
   * The icon type maps to itself for all six constants. Both caller id conversions share it, so
   * their icons always match for the same input.
   */
  private fun mapProfileIconType(type: ProfileIconType): ProfileIconType {
    return when (type) {
      ProfileIconType.BUSINESS -> ProfileIconType.BUSINESS
      ProfileIconType.PERSON -> ProfileIconType.PERSON
      ProfileIconType.PREMIUM -> ProfileIconType.PREMIUM
      ProfileIconType.STOP -> ProfileIconType.STOP
      ProfileIconType.WARN -> ProfileIconType.WARN
      ProfileIconType.NONE -> ProfileIconType.NONE
    }
  }

  /**
   * The reputation level maps to itself, for example FRAUD to FRAUD. Both caller id conversions
   * share it.
   */
  private fun mapReputationLevel(level: ReputationLevel): ReputationLevel {
    return when (level) {
      ReputationLevel.FRAUD -> ReputationLevel.FRAUD
      ReputationLevel.SPAM -> ReputationLevel.SPAM
      ReputationLevel.OK -> ReputationLevel.OK
      ReputationLevel.UNCERTAIN -> ReputationLevel.UNCERTAIN
    }
  }

  /**
   * The entity type maps to itself and is read only through buildProfileDetails.
   */
  private fun mapEntityType(type: EntityType): EntityType {
    return when (type) {
      EntityType.BUSINESS -> EntityType.BUSINESS
      EntityType.PERSON -> EntityType.PERSON
      EntityType.UNKNOWN -> EntityType.UNKNOWN
    }
  }

  /**
   * Moves the entity type, category names, line type, location and reputation category id from the
   * flat CallerId into a nested ProfileDetails.
   */
  private fun buildProfileDetails(callerId: CallerId): ProfileDetails {
    val builder = ProfileDetails.builder()
    builder.entityType(mapEntityType(callerId.entityType))
    builder.categoryName(callerId.categoryName)
    builder.displayLineType(callerId.displayLineType)
    builder.displayCategoryName(callerId.displayCategoryName)
    builder.displayLocation(callerId.displayLocation)
    builder.reputationCategoryId(callerId.reputationCategoryId)
    return builder.build()
  }

  /**
   * Returns details that name no caller: no icon, uncertain reputation and an unknown entity type.
   * The other fields are left at the builders' starting values.
   */
  fun createDefaultCallerIdDetails(): CallerIdDetails {
    val builder = CallerIdDetails.newBuilder()
    builder.setProfileIconType(ProfileIconType.NONE)
    builder.setReputationLevel(ReputationLevel.UNCERTAIN)
    val profileDetailsBuilder = ProfileDetails.builder()
    profileDetailsBuilder.entityType(EntityType.UNKNOWN)
    builder.setProfileDetails(profileDetailsBuilder.build())
    return builder.build()
  }

  /**
   * Fills every field the CallerId offers, including the nested profile details from
   * buildProfileDetails.
   */
  fun toCallerIdDetails(callerId: CallerId): CallerIdDetails {
    val builder = CallerIdDetails.newBuilder()
    // The call protect Attribution is rebuilt from image URL, link URL and name, passed in that
    // order.
    builder.setAttribution(Attribution(callerId.attribution.image, callerId.attribution.url, callerId.attribution.name))
    builder.setDisplayDescription(callerId.displayDescription)
    builder.setDisplayDetail(callerId.displayDetail)
    builder.setDisplayImageUrl(callerId.displayImageUrl)
    builder.setDisplayName(callerId.displayName)
    builder.setDisplayPhoneNumber(callerId.displayPhoneNumber)
    builder.setProfileDetails(buildProfileDetails(callerId))
    builder.setProfileIconType(mapProfileIconType(callerId.profileIconType))
    builder.setProfileTag(callerId.profileTag)
    builder.setReputationLevel(mapReputationLevel(callerId.reputationLevel))
    return builder.build()
  }

  /**
   * The phone number object is split into number and country hint arguments, and eventTimestamp
   * becomes timeStamp. Named arguments keep each value on the right parameter.
   */
  fun toEventModel(eventData: EventData): EventData2 {
    return EventData2(
      isContact = eventData.isContact,
      type = mapEventType(eventData.type),
      direction = mapEventDirection(eventData.direction),
      phoneNumber = eventData.phoneNumber.phoneNumber,
      countryHint = eventData.phoneNumber.countryHint,
      timeStamp = eventData.eventTimestamp
    )
  }

  /**
   * Extends what toEventModel copies with the call duration, the missed and blocked flags and the
   * profile tag.
   */
  fun toPostEventModel(postEventData: PostEventData): PostEventData2 {
    return PostEventData2(
      type = mapEventType(postEventData.type),
      direction = mapEventDirection(postEventData.direction),
      phoneNumber = postEventData.phoneNumber.phoneNumber,
      countryHint = postEventData.phoneNumber.countryHint,
      duration = postEventData.duration,
      isMissed = postEventData.isMissed,
      isBlocked = postEventData.isBlocked,
      isContact = postEventData.isContact,
      timeStamp = postEventData.eventTimestamp,
      profileTag = postEventData.profileTag
    )
  }

  /**
   * Same copying as toCallerIdDetails but without profile details, since EventCallerId is given
   * none.
   */
  fun toEventCallerId(callerId: CallerId): EventCallerId {
    val builder = EventCallerId.newBuilder()
    builder.setAttribution(Attribution(callerId.attribution.image, callerId.attribution.url, callerId.attribution.name))
    builder.setDisplayDescription(callerId.displayDescription)
    builder.setDisplayDetail(callerId.displayDetail)
    builder.setDisplayImageUrl(callerId.displayImageUrl)
    builder.setDisplayName(callerId.displayName)
    builder.setDisplayPhoneNumber(callerId.displayPhoneNumber)
    builder.setProfileIconType(mapProfileIconType(callerId.profileIconType))
    builder.setProfileTag(callerId.profileTag)
    builder.setReputationLevel(mapReputationLevel(callerId.reputationLevel))
    return builder.build()
  }
}
