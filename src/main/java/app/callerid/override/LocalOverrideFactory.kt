/*
 * Produces the CallerId shown for a number from a LocalOverrideId. applyOverride builds a fresh
 * record when none exists, or merges the override into the existing record otherwise. In both
 * paths the category id alone sets the reputation level via levelForCategory, and that level sets
 * the icon via profileIconFor. The result is tagged "localOverride" with source LOCAL_OVERRIDE and
 * an expiry of Long.MAX_VALUE.
 */
package app.callerid.override

import com.quavidex.client.model.Attribution
import com.quavidex.client.model.CallerId
import com.quavidex.axolotl.callprotect.data.callerprofile.EntityType
import com.quavidex.client.model.LocalOverrideId
import com.quavidex.axolotl.callprotect.data.callerprofile.ProfileIconType
import com.quavidex.axolotl.callprotect.data.callerprofile.ReputationLevel
import com.quavidex.client.model.SourceType

class LocalOverrideFactory {

    /**
     * Category 1 is the only id that maps to OK reputation.
     */
    private val defaultCategoryId = 1

    /**
     * Ids in this list map to FRAUD; every other id besides the default, including -1, maps to
     * SPAM.
     */
    private val fraudCategoryIds = listOf(8, 9, 1000, 1003, 1004, 1005, 1006, 1007)


    /**
     * When the reported name is not used, the default category gets an empty display name and any
     * other category shows its category name; for example id 8 with an empty reported name shows
     * the category name with FRAUD and STOP.
     */
    private fun createOverride(localOverrideId: LocalOverrideId): CallerId =
            CallerId(
                    entityType = EntityType.UNKNOWN,
                    reputationCategoryId = localOverrideId.reputationCategoryId,
                    categoryName = localOverrideId.categoryName,
                    displayCategoryName = "",
                    lineTypeId = "",
                    displayLineType = "",
                    displayLocation = "",
                    displayDetail = "",
                    displayImageUrl = "",
                    displayDescription = "",
                    // Reported name wins unless it is empty or "~Disp9"
                    displayName = localOverrideId.reportedName.takeIf {
                        it.isNotEmpty() && it != "~Disp9"
                    }
                            ?: if (localOverrideId.reputationCategoryId == defaultCategoryId)
                                ""
                            else
                                localOverrideId.categoryName,
                    reputationLevel = levelForCategory(localOverrideId.reputationCategoryId),
                    profileIconType = profileIconFor(
                            levelForCategory(localOverrideId.reputationCategoryId)
                    ),
                    attribution = Attribution("", "", ""),
                    profileTag = "localOverride",
                    displayPhoneNumber = localOverrideId.formattedPhoneNumber,
                    expiredTimeMillis = Long.MAX_VALUE,
                    sourceType = SourceType.LOCAL_OVERRIDE,
                    lastAccessTimeMillis = System.currentTimeMillis()
            )

    private fun profileIconFor(reputationLevel: ReputationLevel): ProfileIconType =
            when (reputationLevel) {
                ReputationLevel.SPAM -> ProfileIconType.WARN
                ReputationLevel.FRAUD -> ProfileIconType.STOP
                else -> ProfileIconType.NONE
            }

    /**
     * Example: 1 gives OK, 1003 gives FRAUD, and 5 or -1 gives SPAM.
     */
    private fun levelForCategory(categoryId: Int): ReputationLevel =
            when (categoryId) {
                defaultCategoryId -> ReputationLevel.OK
                in fraudCategoryIds -> ReputationLevel.FRAUD
                else -> ReputationLevel.SPAM
            }

    /**
     * Line type, location, entity type, attribution and phone number are kept from the existing
     * record, while displayCategoryName is always cleared and the category name is emptied for the
     * default category.
     */
    private fun updateOverride(callerId: CallerId, localOverrideId: LocalOverrideId): CallerId {
        val newCategoryName = if (localOverrideId.reputationCategoryId == defaultCategoryId)
            ""
        else
            localOverrideId.categoryName

        // On the default category the existing name survives only if the old level was neither
        // SPAM nor FRAUD; on other categories a usable reported name wins, then the category name
        // for any id but -1, then the existing name.
        val newDisplayName = when {
            localOverrideId.reputationCategoryId == defaultCategoryId &&
                    !callerId.reputationLevel.isSpamOrFraud() &&
                    callerId.displayName.isNotEmpty() -> callerId.displayName
            localOverrideId.reputationCategoryId != defaultCategoryId -> when {
                localOverrideId.reportedName.isNotEmpty() && localOverrideId.reportedName != "~Disp9" ->
                    localOverrideId.reportedName
                localOverrideId.reputationCategoryId != -1 &&
                        localOverrideId.reputationCategoryId != defaultCategoryId ->
                    newCategoryName
                callerId.displayName.isNotEmpty() -> callerId.displayName
                else -> ""
            }
            else -> ""
        }

        // Detail and description are kept only when the category id is unchanged; moving from 8 to
        // 5 clears both.
        val displayDetail = if (callerId.reputationCategoryId != localOverrideId.reputationCategoryId)
            ""
        else
            callerId.displayDetail

        val displayDescription = if (callerId.reputationCategoryId != localOverrideId.reputationCategoryId)
            ""
        else
            callerId.displayDescription

        // The image is kept only when the new category is the default and the old level was
        // neither SPAM nor FRAUD, and it is cleared again below for a SPAM or FRAUD new level.
        val displayImageUrl = if (localOverrideId.reputationCategoryId == defaultCategoryId &&
                !callerId.reputationLevel.isSpamOrFraud())
            callerId.displayImageUrl
        else
            ""

        val newReputationLevel = levelForCategory(localOverrideId.reputationCategoryId)

        return CallerId(
                entityType = callerId.entityType,
                reputationCategoryId = localOverrideId.reputationCategoryId,
                categoryName = newCategoryName,
                displayCategoryName = "",
                lineTypeId = callerId.lineTypeId,
                displayLineType = callerId.displayLineType,
                displayLocation = callerId.displayLocation,
                displayDetail = displayDetail,
                displayImageUrl = if (newReputationLevel.isSpamOrFraud()) "" else displayImageUrl,
                displayDescription = displayDescription,
                displayName = newDisplayName,
                reputationLevel = newReputationLevel,
                profileIconType = profileIconFor(newReputationLevel),
                attribution = callerId.attribution,
                profileTag = "localOverride",
                displayPhoneNumber = callerId.displayPhoneNumber,
                expiredTimeMillis = Long.MAX_VALUE,
                sourceType = SourceType.LOCAL_OVERRIDE,
                lastAccessTimeMillis = System.currentTimeMillis()
        )
    }

    /**
     * A null callerId means no record exists yet, so a new one is built from the override alone.
     */
    fun applyOverride(callerId: CallerId?, localOverrideId: LocalOverrideId): CallerId {
        return callerId?.let { updateOverride(it, localOverrideId) }
                ?: createOverride(localOverrideId)
    }
}
