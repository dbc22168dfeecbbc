/*
 * Holds one caller profile parsed from JSON by Gson, with each property bound to a key by
 * @SerializedName. A missing key leaves the default: an empty string, false, or a fresh nested
 * object. equals and hashCode cover the same eleven properties, so profiles parsed from identical
 * payloads compare equal. Icon and reputation codes stay raw strings until profileIconEnum or
 * reputationLevelEnum converts them.
 */
package com.quavidex.api.data.dto.v3

import com.google.gson.annotations.SerializedName
import com.quavidex.api.data.dto.places.Attribution2
import com.quavidex.axolotl.callprotect.data.callerprofile.ProfileIconType as ProfileIcon
import com.quavidex.axolotl.callprotect.data.callerprofile.ReputationLevel
import java.util.Locale

open class CallerProfile {
    @SerializedName("verified")
    var verified: Boolean = false

    @SerializedName("displayName")
    var displayName: String = ""

    @SerializedName("displayDetail")
    var displayDetail: String = ""

    @SerializedName("displayDescription")
    var displayDescription: String = ""

    @SerializedName("reputationLevel")
    var reputationLevel: String = ""

    @SerializedName("displayImage")
    var displayImageUrl: String = ""

    @SerializedName("profileDetails")
    var profileDetails: ProfileDetails2 = ProfileDetails2()

    @SerializedName("profileIcon")
    var profileIcon: String = ""

    @SerializedName("attribution")
    var attributionDTO: Attribution2 = Attribution2()

    @SerializedName("profileTag")
    var profileTag: String = ""

    @SerializedName("displayBackground")
    var displayBackgroundDTO: Media = Media()

    /**
     * Nested objects are compared with their own equals, so this result depends on how
     * ProfileDetails2, Attribution2 and Media define equality.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CallerProfile) return false

        if (displayName != other.displayName) return false
        if (displayDetail != other.displayDetail) return false
        if (displayDescription != other.displayDescription) return false
        if (reputationLevel != other.reputationLevel) return false
        if (displayImageUrl != other.displayImageUrl) return false
        if (profileDetails != other.profileDetails) return false
        if (profileIcon != other.profileIcon) return false
        if (attributionDTO != other.attributionDTO) return false
        if (profileTag != other.profileTag) return false
        if (displayBackgroundDTO != other.displayBackgroundDTO) return false
        if (verified != other.verified) return false

        return true
    }

    /**
     * Folds the same fields as equals, multiplying by 31 at each step, so equal profiles get equal
     * hashes; a property added to one method must also go into the other.
     */
    override fun hashCode(): Int {
        var result = displayName.hashCode()
        result = 31 * result + displayDetail.hashCode()
        result = 31 * result + displayDescription.hashCode()
        result = 31 * result + reputationLevel.hashCode()
        result = 31 * result + displayImageUrl.hashCode()
        result = 31 * result + profileDetails.hashCode()
        result = 31 * result + profileIcon.hashCode()
        result = 31 * result + attributionDTO.hashCode()
        result = 31 * result + profileTag.hashCode()
        result = 31 * result + displayBackgroundDTO.hashCode()
        result = 31 * result + verified.hashCode()
        return result
    }

    /**
     * Uppercases the stored code under the default locale's case rules and looks up the constant
     * with exactly that name. An unmatched code, including the empty default, makes valueOf throw
     * IllegalArgumentException.
     */
    fun profileIconEnum(): ProfileIcon {
        return ProfileIcon.valueOf(this.profileIcon.uppercase(Locale.getDefault()))
    }

    /**
     * Same lookup as profileIconEnum, done against ReputationLevel, and it throws in the same way
     * on an empty or unknown code.
     */
    fun reputationLevelEnum(): ReputationLevel {
        return ReputationLevel.valueOf(this.reputationLevel.uppercase(Locale.getDefault()))
    }

}
