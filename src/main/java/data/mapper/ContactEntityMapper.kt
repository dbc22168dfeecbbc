package data.mapper

import hiya.client.entity.CallerIdEntity
import com.quavidex.client.model.CallerId

/**
 * Converts domain model to Room entity.
 */
fun CallerId.toContactEntity(): CallerIdEntity = CallerIdEntity(
    entityType = entityType.name,
    phoneNumber = displayPhoneNumber,
    reputationLevel = reputationLevel.name,
    displayName = displayName,
    displayLocation = displayLocation,
    displayImageUrl = displayImageUrl,
    attributionImage = attribution.image,
    attributionUrl = attribution.url,
    attributionName = attribution.name,
    profileTag = profileTag,
    displayLineType = displayLineType,
    entityExpiredTimeMillis = expiredTimeMillis,
    sourceType = sourceType.name,
    lastAccessTimeMillis = lastAccessTimeMillis,
    profileIconType = profileIconType.name,
    reputationCategoryId = reputationCategoryId,
    categoryName = categoryName,
    displayCategoryName = displayCategoryName,
    lineTypeId = lineTypeId,
    displayDetail = displayDetail,
    displayDescription = displayDescription,
    languageTag = languageTag,
    displayBackgroundUrl = displayBackground.url,
    displayBackgroundAssetType = displayBackground.type.name,
)
