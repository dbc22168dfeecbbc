/*
 * Holds one caller's profile as an immutable value: entity kind, reputation category and level,
 * display texts, attribution, background, expiry and last-access times, source and a verified
 * flag. Every property has a default, so callers name only the fields they know and derive changed
 * versions with copy(). The hand-written toString sets the log format, so it must track the
 * property list.
 */
package com.quavidex.client.model

import com.quavidex.axolotl.callprotect.data.callerprofile.EntityType
import com.quavidex.axolotl.callprotect.data.callerprofile.ProfileIconType
import com.quavidex.axolotl.callprotect.data.callerprofile.ReputationLevel

/**
 * The generated equals, hashCode, copy and componentN functions follow this parameter order, so
 * reordering parameters changes destructuring positions. A new property shows up in logs only if
 * it is also added to toString.
 */
data class CallerId(
        val entityType: EntityType = EntityType.UNKNOWN,
        val reputationCategoryId: Int = -1,
        val categoryName: String = "",
        val displayCategoryName: String = "",
        val lineTypeId: String = "",
        val displayLineType: String = "",
        val displayLocation: String = "",
        val reputationLevel: ReputationLevel = ReputationLevel.UNCERTAIN,
        val profileIconType: ProfileIconType = ProfileIconType.NONE,
        val displayName: String = "",
        val displayDetail: String = "",
        val displayDescription: String = "",
        val displayImageUrl: String = "",
        val attribution: Attribution = Attribution(),
        val profileTag: String = "",
        val displayPhoneNumber: String = "",
        val expiredTimeMillis: Long = 0,
        val sourceType: SourceType = SourceType.EVENT_PROFILE,
        val lastAccessTimeMillis: Long = 0,
        val languageTag: String = "",
        val displayBackground: DisplayBackground = DisplayBackground(),
        val verified: Boolean = false
) {
    /**
     * Text fields print inside single quotes and enums and numbers without them, but languageTag
     * is unquoted and displayBackground is quoted. displayBackground prints after displayImageUrl,
     * not in its declared position.
     */
    override fun toString(): String =
            "CallerId(entityType=$entityType, reputationCategoryId=$reputationCategoryId, " +
                    "categoryName='$categoryName', displayCategoryName='$displayCategoryName', " +
                    "lineTypeId='$lineTypeId', displayLineType='$displayLineType', " +
                    "displayLocation='$displayLocation', reputationLevel=$reputationLevel, " +
                    "profileIconType=$profileIconType, displayName='$displayName', " +
                    "displayDetail='$displayDetail', displayDescription='$displayDescription', " +
                    "displayImageUrl='$displayImageUrl', displayBackground='$displayBackground', " +
                    "attribution=$attribution, profileTag='$profileTag', " +
                    "displayPhoneNumber='$displayPhoneNumber', expiredTimeMillis=$expiredTimeMillis, " +
                    "sourceType=$sourceType, lastAccessTimeMillis=$lastAccessTimeMillis, " +
                    "languageTag=$languageTag, verified=$verified)"
}
