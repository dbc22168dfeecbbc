/*
 * Gson DTO that sends a Firebase token as a grant whose JSON type is always FirebaseTokenGrant.
 */
package com.quavidex.api.data.dto.v2

import com.google.gson.annotations.SerializedName

class FirebaseTokenGrant(
	@SerializedName("firebaseToken") val firebaseToken: String
) : Grant {
	@SerializedName("type") override val type: String = "FirebaseTokenGrant"
}
