package data.mapper

import hiya.client.entity.LocalOverrideEntity
import com.quavidex.client.model.LocalOverrideId

/**
 * Converts Room entity to domain model.
 */
fun LocalOverrideEntity.toReputationModel(): LocalOverrideId = LocalOverrideId(
    formattedPhoneNumber = phoneNumber,
    reportedName = reportedName.orEmpty(),
    userComment = userComment.orEmpty(),
    categoryName = categoryName.orEmpty(),
    reputationCategoryId = reputationCategoryId ?: 0,
    profileTag = profileTag.orEmpty(),
)
