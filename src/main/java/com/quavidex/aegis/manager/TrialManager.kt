package com.quavidex.aegis.manager

import com.quavidex.api.aegis.data.dto.ServiceTierInfoDTO.ServiceTier
import com.quavidex.api.aegis.data.dto.Trial
import e.b.p.b.b_2
import e.b.p.b.p

interface TrialManager {
  fun getTrial(ctn: String): p<Trial>

  fun getPremiumTrial(ctn: String): p<Trial>

  fun postTrial(ctn: String, serviceTier: ServiceTier): b_2

  fun deleteTrial(ctn: String, serviceTier: ServiceTier): b_2

  fun sendTrialBroadcasts()

  companion object {
    /**
     * Emitted when there is no premium trial with an end date.
     */
    @JvmField
    val EMPTY_TRIAL = Trial(estimatedTrialEndDate = "-1")
  }
}
