/*
 * Wraps one hashed contact string, which Gson reads and writes under the key anonymizedContact.
 */
package com.quavidex.api.aegis.data.dto.ncb

import com.google.gson.annotations.SerializedName

class HashedContactDTO {

    @SerializedName("anonymizedContact")
    var hashedContact: String = ""

    constructor (hashedContact: String) {
        this.hashedContact = hashedContact
    }
}
