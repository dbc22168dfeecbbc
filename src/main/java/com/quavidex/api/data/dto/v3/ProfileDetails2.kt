/*
 * Holds the detail block of a caller profile as parsed by Gson. Entity and line types stay raw
 * strings until entityTypeEnum or getLineType converts them. equals and hashCode cover all seven
 * fields, which lets CallerProfile compare its nested details by value.
 */
package com.quavidex.api.data.dto.v3

import com.google.gson.annotations.SerializedName
import com.quavidex.api.data.dto.dtoenum.LineType
import com.quavidex.axolotl.callprotect.data.callerprofile.EntityType
import java.util.Locale

class ProfileDetails2 {
    @SerializedName("entityType")
    var entityType: String = ""

    /**
     * -1 is the value that remains when the JSON omits this key.
     */
    @SerializedName("reputationCategoryId")
    var reputationCategoryId: Int = -1

    @SerializedName("reputationCategoryName")
    var reputationCategoryName: String = ""

    @SerializedName("reputationCategoryReportedName")
    var reputationCategoryReportedName: String = ""

    @SerializedName("lineTypeId")
    var lineTypeId: String = ""

    @SerializedName("lineTypeName")
    var lineTypeName: String = ""

    @SerializedName("location")
    var location: String = ""

    /**
     * Looks up lineTypeId, not lineTypeName, uppercased under the default locale. valueOf throws
     * IllegalArgumentException for the empty default or an unknown id.
     */
    fun getLineType(): LineType {
        return LineType.valueOf(lineTypeId.uppercase(Locale.getDefault()))
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProfileDetails2) return false

        if (entityType != other.entityType) return false
        if (reputationCategoryId != other.reputationCategoryId) return false
        if (reputationCategoryName != other.reputationCategoryName) return false
        if (reputationCategoryReportedName != other.reputationCategoryReportedName) return false
        if (lineTypeId != other.lineTypeId) return false
        if (lineTypeName != other.lineTypeName) return false
        if (location != other.location) return false

        return true
    }

    override fun hashCode(): Int {
        var result = entityType.hashCode()
        // The Int is added as it stands. For an all-default object the running value goes 0, -1,
        // -31, -961 and ends at -28629151.
        result = 31 * result + reputationCategoryId
        result = 31 * result + reputationCategoryName.hashCode()
        result = 31 * result + reputationCategoryReportedName.hashCode()
        result = 31 * result + lineTypeId.hashCode()
        result = 31 * result + lineTypeName.hashCode()
        result = 31 * result + location.hashCode()
        return result
    }

    /**
     * Applies the same conversion as getLineType to entityType, and throws on an empty or
     * unmatched value.
     */
    fun entityTypeEnum(): EntityType {
        return EntityType.valueOf(entityType.uppercase(Locale.getDefault()))
    }

}
