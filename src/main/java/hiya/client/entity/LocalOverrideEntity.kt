/*
 * Data class for one stored override keyed by phoneNumber, with an optional name, comment,
 * category, tag and creation time.
 */
package hiya.client.entity

data class LocalOverrideEntity(
    val phoneNumber: String,
    val reportedName: String?,
    val userComment: String?,
    val categoryName: String?,
    val reputationCategoryId: Int?,
    val profileTag: String?,
    val timeCreated: Long?
) {
    /**
     * A body property, so it is excluded from equals, hashCode, copy and toString.
     */
    var lookupState: Int = 0

    override fun toString(): String {
        return "RoomLocalOverrideId(phoneNumber=$phoneNumber, reportedName=$reportedName, userComment=$userComment, categoryName=$categoryName, reputationCategoryId=$reputationCategoryId, profileTag=$profileTag, timeCreated=$timeCreated)"
    }
}
