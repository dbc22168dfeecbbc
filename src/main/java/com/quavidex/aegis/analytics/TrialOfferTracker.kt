/*
 * Single-method contract for sending a trial-offer response for a user.
 */
package com.quavidex.aegis.analytics

import com.quavidex.aegis.data.dto.TrialOfferResponseDTO

interface TrialOfferTracker {
    fun sendTrialOffer(
            trialOfferResponse: TrialOfferResponseDTO,
            currentUserCtn: String
    )

}
