/*
 * Grant request body. Gson writes grantType under the JSON key "type", and that key defaults to a
 * fixed request name.
 */
package com.quavidex.api.aegis.data.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class FcmPushGrantBody(val fcmPushToken: String,
                            @SerializedName("type") val grantType: String = "HiyaFCMPushGrantRequest")
