package data.mapper

import hiya.client.entity.CallerIdEntity
import com.quavidex.client.model.AssetType
import com.quavidex.client.model.Attribution
import com.quavidex.client.model.CallerId
import com.quavidex.client.model.DisplayBackground
import com.quavidex.axolotl.callprotect.data.callerprofile.EntityType
import com.quavidex.axolotl.callprotect.data.callerprofile.ProfileIconType
import com.quavidex.axolotl.callprotect.data.callerprofile.ReputationLevel
import com.quavidex.client.model.SourceType

/**
 * Converts Room entity to domain model.
 */
fun CallerIdEntity.toContactModel(): CallerId = CallerId(
    entityType = EntityType.entries.find { it.name == entityType } ?: EntityType.UNKNOWN,
    displayPhoneNumber = phoneNumber,
    reputationLevel = ReputationLevel.entries.find { it.name == reputationLevel } ?: ReputationLevel.UNCERTAIN,
    displayName = displayName.orEmpty(),
    displayLocation = displayLocation.orEmpty(),
    displayImageUrl = displayImageUrl.orEmpty(),
    attribution = Attribution(
        image = attributionImage.orEmpty(),
        url = attributionUrl.orEmpty(),
        name = attributionName.orEmpty(),
    ),
    profileTag = profileTag.orEmpty(),
    displayLineType = displayLineType.orEmpty(),
    expiredTimeMillis = entityExpiredTimeMillis ?: 0,
    sourceType = SourceType.entries.find { it.name == sourceType } ?: SourceType.EVENT_PROFILE,
    lastAccessTimeMillis = lastAccessTimeMillis ?: 0,
    profileIconType = ProfileIconType.entries.find { it.name == profileIconType } ?: ProfileIconType.NONE,
    reputationCategoryId = reputationCategoryId ?: 0,
    categoryName = categoryName.orEmpty(),
    displayCategoryName = displayCategoryName.orEmpty(),
    lineTypeId = lineTypeId.orEmpty(),
    displayDetail = displayDetail.orEmpty(),
    displayDescription = displayDescription.orEmpty(),
    languageTag = languageTag.orEmpty(),
    displayBackground = displayBackgroundUrl?.let { url ->
        DisplayBackground(
            type = AssetType.entries.find { it.name == displayBackgroundAssetType } ?: AssetType.BG_FILE,
            url = url,
        )
    } ?: DisplayBackground(),
)
