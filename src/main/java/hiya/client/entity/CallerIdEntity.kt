/*
 * Holds one caller-ID row as a data class in which phoneNumber is the only required field. Every
 * display, attribution, category and timing field may be null. The generated equals, hashCode,
 * copy and component functions use the constructor fields only.
 */
package hiya.client.entity

data class CallerIdEntity(
    val entityType: String?,
    val phoneNumber: String,
    val reputationLevel: String?,
    val displayName: String?,
    val displayLocation: String?,
    val displayImageUrl: String?,
    val attributionImage: String?,
    val attributionUrl: String?,
    val attributionName: String?,
    val profileTag: String?,
    val displayLineType: String?,
    val entityExpiredTimeMillis: Long?,
    val sourceType: String?,
    val lastAccessTimeMillis: Long?,
    val profileIconType: String?,
    val reputationCategoryId: Int?,
    val categoryName: String?,
    val displayCategoryName: String?,
    val lineTypeId: String?,
    val displayDetail: String?,
    val displayDescription: String?,
    val languageTag: String?,
    val displayBackgroundUrl: String?,
    val displayBackgroundAssetType: String?
) {
    /**
     * Declared in the class body, so equals, hashCode and copy ignore it. Two entities that differ
     * only here compare equal, and copy resets it to 0.
     */
    var lookupState: Int = 0

    /**
     * Replaces the generated form with a RoomCallerId label listing every constructor field;
     * lookupState is not printed.
     */
    override fun toString(): String {
        return "RoomCallerId(entityType=$entityType, phoneNumber=$phoneNumber, reputationLevel=$reputationLevel, displayName=$displayName, displayLocation=$displayLocation, displayImageUrl=$displayImageUrl, attributionImage=$attributionImage, attributionUrl=$attributionUrl, attributionName=$attributionName, profileTag=$profileTag, displayLineType=$displayLineType, entityExpiredTimeMillis=$entityExpiredTimeMillis, sourceType=$sourceType, lastAccessTimeMillis=$lastAccessTimeMillis, profileIconType=$profileIconType, reputationCategoryId=$reputationCategoryId, categoryName=$categoryName, displayCategoryName=$displayCategoryName, lineTypeId=$lineTypeId, displayDetail=$displayDetail, displayDescription=$displayDescription, languageTag=$languageTag, displayBackgroundUrl=$displayBackgroundUrl, displayBackgroundAssetType=$displayBackgroundAssetType)"
    }
}
