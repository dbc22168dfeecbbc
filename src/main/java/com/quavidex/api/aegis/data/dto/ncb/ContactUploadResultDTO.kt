/*
 * Gson maps an upload result here: a whole-failure flag, a transaction id and the rejected hashed
 * contacts, each null when the key is absent.
 */
package com.quavidex.api.aegis.data.dto.ncb

import com.google.gson.annotations.SerializedName

class ContactUploadResultDTO {
    @SerializedName("totalFailure")
    var totalFailur: Boolean? = null
    @SerializedName("transactionId")
    var transactionId: String? = null
    @SerializedName("invalidAnonymizedContacts")
    var invalidAnonymizedContacts: List<HashedContactDTO>? = null
}
