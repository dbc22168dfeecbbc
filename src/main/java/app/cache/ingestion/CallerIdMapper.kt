/*
 * Converts caller profile data into CallerId records, either from a CallerProfile DTO, from a line
 * split into at least 18 columns, or as an empty placeholder for a bare phone number. fromDto
 * derives the expiry from a validity window or the reputation level, and uses toAttribution and
 * toBackground for nested values. withOverrides replaces chosen display fields on an existing
 * record. The class holds no state.
 */
package app.cache.ingestion

import com.quavidex.api.data.dto.places.Attribution2 as AttributionDTO
import com.quavidex.api.data.dto.v3.CallerProfile
import com.quavidex.api.data.dto.v3.Media
import com.quavidex.client.model.AssetType
import com.quavidex.client.model.Attribution
import com.quavidex.client.model.CallerId
import com.quavidex.client.model.DisplayBackground
import com.quavidex.axolotl.callprotect.data.callerprofile.EntityType
import com.quavidex.axolotl.callprotect.data.callerprofile.ProfileIconType
import com.quavidex.axolotl.callprotect.data.callerprofile.ReputationLevel
import com.quavidex.client.model.SourceType
import java.security.InvalidParameterException

class CallerIdMapper {

    /**
     * Maps the media type string to an asset type with a case-sensitive match, so an unlisted
     * value such as "Image" falls back to BG_FILE; the url is used unless it is empty, in which
     * case media.file is taken instead.
     */
    private fun toBackground(media: Media) = DisplayBackground(
            type = when (media.type) {
                "image" -> AssetType.BG_IMAGE
                "logo" -> AssetType.BG_LOGO
                "video" -> AssetType.BG_VIDEO
                "gif" -> AssetType.BG_GIF
                "preloaded" -> AssetType.BG_PRELOADED
                else -> AssetType.BG_FILE
            },
            url = media.url.takeIf { it.isNotEmpty() } ?: media.file
    )

    /**
     * A null DTO yields three empty strings, and each null field of a present DTO becomes an empty
     * string, so the attribution never holds nulls.
     */
    fun toAttribution(attributionDTO: AttributionDTO?) = if (attributionDTO == null)
        Attribution("", "", "")
    else
        Attribution(
                attributionDTO.attributionImage ?: "",
                attributionDTO.attributionUrl ?: "",
                attributionDTO.attributionName ?: ""
        )

    /**
     * Each given value replaces its field only when it is neither null nor empty; for example
     * displayName "" keeps the existing name while "Pizza Place" replaces it, and fields not
     * listed are copied unchanged.
     */
    fun withOverrides(
            callerId: CallerId,
            displayName: String?,
            displayDescription: String?,
            displayDetail: String?,
            displayLocation: String?,
            categoryName: String?,
            displayCategoryName: String?,
            displayLineType: String?
    ): CallerId {
        return callerId.copy(
                displayName = displayName.takeIf { !it.isNullOrEmpty() } ?: callerId.displayName,
                displayDescription = displayDescription.takeIf {
                    !it.isNullOrEmpty()
                } ?: callerId.displayDescription,
                displayDetail = displayDetail.takeIf { !it.isNullOrEmpty() } ?: callerId.displayDetail,
                displayLocation = displayLocation.takeIf { !it.isNullOrEmpty() } ?: callerId.displayLocation,
                categoryName = categoryName.takeIf { !it.isNullOrEmpty() } ?: callerId.categoryName,
                displayCategoryName = displayCategoryName.takeIf { !it.isNullOrEmpty() } ?: callerId.displayCategoryName,
                displayLineType = displayLineType.takeIf { !it.isNullOrEmpty() } ?: callerId.displayLineType
        )
    }

    fun fromDto(dto: CallerProfile, validityMillis: Long, sourceType: SourceType, phoneNumber: String, languageTag: String): CallerId {
        // A validity of zero or more is added to the current time as given; a negative one falls
        // back to one day (86,400,000 ms) for FRAUD or SPAM profiles and seven days (604,800,000
        // ms) otherwise, so flagged numbers expire sooner.
        val expiredTime = if (validityMillis > -1L)
            System.currentTimeMillis() + validityMillis
        else if (dto.reputationLevelEnum() == ReputationLevel.FRAUD ||
                dto.reputationLevelEnum() == ReputationLevel.SPAM)
            System.currentTimeMillis() + (1000 * 60 * 60 * 24)
        else
            System.currentTimeMillis() + (1000 * 60 * 60 * 24 * 7)

        return CallerId(
                entityType = EntityType.values().find {
                    it.name.equals(dto.profileDetails.entityType, ignoreCase = false)
                } ?: EntityType.UNKNOWN,
                reputationCategoryId = dto.profileDetails.reputationCategoryId,
                categoryName = dto.profileDetails.reputationCategoryName,
                displayCategoryName = dto.profileDetails.reputationCategoryReportedName,
                lineTypeId = dto.profileDetails.lineTypeId,
                displayLineType = dto.profileDetails.lineTypeName,
                displayLocation = dto.profileDetails.location,
                reputationLevel = ReputationLevel.values().find {
                    it.name.equals(dto.reputationLevel, ignoreCase = false)
                } ?: ReputationLevel.UNCERTAIN,
                profileIconType = ProfileIconType.values().find {
                    it.name.equals(dto.profileIcon, ignoreCase = false)
                } ?: ProfileIconType.NONE,
                displayName = dto.displayName,
                displayDetail = dto.displayDetail,
                displayDescription = dto.displayDescription,
                displayImageUrl = dto.displayImageUrl,
                attribution = toAttribution(dto.attributionDTO),
                profileTag = dto.profileTag,
                displayPhoneNumber = phoneNumber,
                expiredTimeMillis = expiredTime,
                sourceType = sourceType,
                lastAccessTimeMillis = System.currentTimeMillis(),
                languageTag = languageTag,
                displayBackground = toBackground(dto.displayBackgroundDTO),
                verified = dto.verified
        )
    }

    /**
     * Fewer than 18 columns throws InvalidParameterException before any column is read, and the
     * expiry is used as passed rather than derived.
     */
    fun fromLine(line: Array<String>, expirationTime: Long, sourceType: SourceType, languageTag: String): CallerId {
        if (line.size < 18)
            throw InvalidParameterException("Input line invalid.")

        // An empty column 13 becomes -1 so Integer.valueOf gets a number; other non-numeric text
        // there still throws NumberFormatException.
        val reputationCategoryId = if (line[13].isEmpty()) "-1" else line[13]

        // Columns 6, 7 and 8 go through enum valueOf, which throws IllegalArgumentException on an
        // unknown or differently cased name, unlike the lenient lookups in fromDto; columns 9 to
        // 11 form the attribution.
        return CallerId(
                EntityType.valueOf(line[8]), Integer.valueOf(reputationCategoryId),
                line[14], line[15], line[16], line[17], line[12],
                ReputationLevel.valueOf(line[6]), ProfileIconType.valueOf(line[7]),
                line[2], line[3], line[4], line[5],
                Attribution(line[9], line[10], line[11]),
                line[0], line[1], expirationTime, sourceType, System.currentTimeMillis(),
                languageTag
        )
    }

    /**
     * Every text field is empty, the category is -1, the reputation UNCERTAIN, the expiry time 0
     * and the source EVENT_PROFILE; only the phone number and access time carry real values.
     */
    fun unknownCallerId(phoneNumber: String) = CallerId(
            entityType = EntityType.UNKNOWN, reputationCategoryId = -1,
            displayCategoryName = "", categoryName = "", lineTypeId = "", displayLineType = "",
            reputationLevel = ReputationLevel.UNCERTAIN,
            profileIconType = ProfileIconType.NONE, displayImageUrl = "", displayDetail = "",
            displayDescription = "", displayLocation = "", displayName = "",
            attribution = Attribution("", "", ""), profileTag = "",  displayPhoneNumber = phoneNumber,
            expiredTimeMillis = 0L, sourceType = SourceType.EVENT_PROFILE,
            lastAccessTimeMillis = System.currentTimeMillis()
    )
}
