/*
 * Records how a user answered a trial-offer prompt, with enums limiting the response, source and
 * push type, and @Keep holding the class through code shrinking.
 */
package com.quavidex.aegis.data.dto

import androidx.annotation.Keep
import java.util.UUID

@Keep
data class TrialOfferResponseDTO(
    val campaignId: String,
    val trialResponseId: String = UUID.randomUUID().toString(),
    val action: String = "PromptTrialOffer",
    val response: Response,
    val pushNotificationType: PushNotificationType = PushNotificationType.Silent,
    val source: Source,
    val userReceivedDateTime: String,
    val userRespondedDateTime: String,
    val trialId: String? = null,
    val trialVariant: String? = null
) {
    enum class Response {
        Notified, OfferPage, Accepted, Ineligible, OtherError
    }

    enum class Source {
        InApp, Notification
    }

    enum class PushNotificationType {
        Silent, NonSilent
    }
}
