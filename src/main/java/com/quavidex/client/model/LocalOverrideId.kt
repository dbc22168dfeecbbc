/*
 * Holds a local override for one formatted phone number: reported name, comment, category name and
 * id, and profile tag, with every field required.
 */
package com.quavidex.client.model

data class LocalOverrideId(
        val formattedPhoneNumber: String,
        val reportedName: String,
        val userComment: String,
        val categoryName: String,
        val reputationCategoryId: Int,
        val profileTag: String
) {
    /**
     * Only reportedName and userComment are printed inside quotes.
     */
    override fun toString(): String =
            "LocalOverrideId(formattedPhoneNumber=$formattedPhoneNumber, reportedName='$reportedName', " +
                    "userComment='$userComment', categoryName=$categoryName, " +
                    "reputationCategoryId=$reputationCategoryId, profileTag=$profileTag)"
}
