package com.quavidex.aegis.integration.v1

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

// Converts between the client model types and the axolotl caller profile types.
open class CallerIdMapper(private val userAccountManager: AegisPreferences) {

  /**
   * Maps the axolotl event direction to the client model. The when has no else branch, so a new
   * constant on the axolotl enum stops compilation here until it is mapped.
   */
  private fun mapEventDirection(direction: EventDirection): com.quavidex.client.model.EventDirection {
    return when (direction) {
      EventDirection.INCOMING -> com.quavidex.client.model.EventDirection.INCOMING
      EventDirection.OUTGOING -> com.quavidex.client.model.EventDirection.OUTGOING
    }
  }

  /**
   * Event types are mapped the same exhaustive way, from the axolotl enum to the client model,
   * matching constants by name.
   */
  private fun mapEventType(type: EventType): com.quavidex.client.model.EventType {
    return when (type) {
      EventType.PHONE_CALL -> com.quavidex.client.model.EventType.PHONE_CALL
      EventType.TEXT_MESSAGE -> com.quavidex.client.model.EventType.TEXT_MESSAGE
      EventType.BLOCK_EVENT -> com.quavidex.client.model.EventType.BLOCK_EVENT
    }
  }

  /**
   * The remaining enum mappings run the other way, from the client model to axolotl, because they
   * feed the details built below.
   */
  private fun mapProfileIconType(type: com.quavidex.client.model.ProfileIconType): ProfileIconType {
    return when (type) {
      com.quavidex.client.model.ProfileIconType.BUSINESS -> ProfileIconType.BUSINESS
      com.quavidex.client.model.ProfileIconType.PERSON -> ProfileIconType.PERSON
      com.quavidex.client.model.ProfileIconType.PREMIUM -> ProfileIconType.PREMIUM
      com.quavidex.client.model.ProfileIconType.STOP -> ProfileIconType.STOP
      com.quavidex.client.model.ProfileIconType.WARN -> ProfileIconType.WARN
      com.quavidex.client.model.ProfileIconType.NONE -> ProfileIconType.NONE
    }
  }

  private fun mapReputationLevel(level: com.quavidex.client.model.ReputationLevel): ReputationLevel {
    return when (level) {
      com.quavidex.client.model.ReputationLevel.FRAUD -> ReputationLevel.FRAUD
      com.quavidex.client.model.ReputationLevel.SPAM -> ReputationLevel.SPAM
      com.quavidex.client.model.ReputationLevel.OK -> ReputationLevel.OK
      com.quavidex.client.model.ReputationLevel.UNCERTAIN -> ReputationLevel.UNCERTAIN
    }
  }

  private fun mapEntityType(type: com.quavidex.client.model.EntityType): EntityType {
    return when (type) {
      com.quavidex.client.model.EntityType.BUSINESS -> EntityType.BUSINESS
      com.quavidex.client.model.EntityType.PERSON -> EntityType.PERSON
      com.quavidex.client.model.EntityType.UNKNOWN -> EntityType.UNKNOWN
    }
  }

  /**
   * Copies only the profile-level fields. Only entityType needs an enum conversion; the rest pass
   * through unchanged.
   */
  private fun buildProfileDetails(callerId: CallerId): ProfileDetails {
    val builder = ProfileDetails.newBuilder()
    builder.entityType(mapEntityType(callerId.entityType))
    builder.categoryName(callerId.categoryName)
    builder.displayLineType(callerId.displayLineType)
    builder.displayCategoryName(callerId.displayCategoryName)
    builder.displayLocation(callerId.displayLocation)
    builder.reputationCategoryId(callerId.reputationCategoryId)
    return builder.build()
  }

  /**
   * Fallback details with icon NONE, reputation UNCERTAIN and entity UNKNOWN. Every other field
   * keeps the builders' defaults.
   */
  fun createDefaultCallerIdDetails(): CallerIdDetails {
    val builder = CallerIdDetails.newBuilder()
    builder.setProfileIconType(ProfileIconType.NONE)
    builder.setReputationLevel(ReputationLevel.UNCERTAIN)
    val profileDetailsBuilder = ProfileDetails.newBuilder()
    profileDetailsBuilder.entityType(EntityType.UNKNOWN)
    builder.setProfileDetails(profileDetailsBuilder.build())
    return builder.build()
  }

  fun toCallerIdDetails(callerId: CallerId): CallerIdDetails {
    val builder = CallerIdDetails.newBuilder()
    // Builds a new axolotl Attribution from the client attribution's name, image URL and link URL,
    // in that constructor order.
    builder.setAttribution(Attribution(callerId.attribution.name, callerId.attribution.imageUrl, callerId.attribution.linkUrl))
    builder.setDisplayDescription(callerId.displayDescription)
    builder.setDisplayDetail(callerId.displayDetail)
    builder.setDisplayImageUrl(callerId.displayImageUrl)
    builder.setDisplayName(callerId.displayName)
    builder.setDisplayPhoneNumber(callerId.displayPhoneNumber)
    // Profile details are set here but not in toEventCallerId, which otherwise copies the same
    // fields.
    builder.setProfileDetails(buildProfileDetails(callerId))
    builder.setProfileIconType(mapProfileIconType(callerId.profileIconType))
    builder.setProfileTag(callerId.profileTag)
    builder.setReputationLevel(mapReputationLevel(callerId.reputationLevel))
    return builder.build()
  }

  /**
   * The client regionCode is filled from the axolotl phone number's countryHint.
   */
  fun toEventModel(eventData: EventData): EventData2 {
    return EventData2(
      isContact = eventData.isContact,
      type = mapEventType(eventData.type),
      direction = mapEventDirection(eventData.direction),
      phoneNumber = eventData.phoneNumber.phoneNumber,
      regionCode = eventData.phoneNumber.countryHint,
      eventTimestamp = eventData.eventTimestamp
    )
  }

  /**
   * Phone number and region come from extendedPhoneNumber here, not phoneNumber as in
   * toEventModel.
   */
  fun toPostEventModel(postEventData: PostEventData): PostEventData2 {
    return PostEventData2(
      type = mapEventType(postEventData.type),
      direction = mapEventDirection(postEventData.direction),
      phoneNumber = postEventData.extendedPhoneNumber.phoneNumber,
      regionCode = postEventData.extendedPhoneNumber.countryHint,
      duration = postEventData.duration,
      isMissed = postEventData.isMissed,
      isBlocked = postEventData.isBlocked,
      isContact = postEventData.isContact,
      eventTimestamp = postEventData.eventTimestamp,
      profileTag = postEventData.profileTag
    )
  }

  /**
   * Same fields as toCallerIdDetails except profile details, so entity type, category and location
   * are not carried over.
   */
  fun toEventCallerId(callerId: CallerId): EventCallerId {
    val builder = EventCallerId.newBuilder()
    builder.setAttribution(Attribution(callerId.attribution.name, callerId.attribution.imageUrl, callerId.attribution.linkUrl))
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
