/*
 * Request body for adding or deleting one hashed contact: the constructor turns the chosen
 * UpdateTypeDTO into its wire string under type, and getUpdateTypeEnum maps that string back.
 */
package com.quavidex.api.aegis.data.dto.ncb

import com.google.gson.annotations.SerializedName

class UpdateHashedContactPostDTO {

    enum class UpdateTypeDTO(val value: String) {
        ADD("AddAnonymizedContact"),
        DELETE("DeleteAnonymizedContact")
    }

    @SerializedName("anonymizedContact")
    var hashedContact: String

    @SerializedName("type")
    val updateType: String

    constructor (hashedContact: String = "", contactUpdateTypeDTO: UpdateTypeDTO) {
        this.hashedContact = hashedContact
        this.updateType = contactUpdateTypeDTO.value
    }

    /**
     * Only an exact match to AddAnonymizedContact or DeleteAnonymizedContact succeeds; any other
     * type string throws IllegalArgumentException.
     */
    fun getUpdateTypeEnum(): UpdateTypeDTO {
        val updateTypeEnumFound = UpdateTypeDTO.values().find { it.value == updateType }
        return updateTypeEnumFound
            ?: throw IllegalArgumentException("No matching enum found")
    }
}
