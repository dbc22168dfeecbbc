package com.quavidex.aegis.manager

import com.quavidex.api.aegis.data.dto.ServiceTierInfoDTO.ServiceTier
import com.quavidex.api.aegis.data.dto.TrialDTO
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable

interface TrialManager {
  fun getTrial(ctn: String): Observable<TrialDTO>

  fun getPremiumTrial(ctn: String): Observable<TrialDTO>

  fun postTrial(ctn: String, serviceTier: ServiceTier): Completable

  fun deleteTrial(ctn: String, serviceTier: ServiceTier): Completable

  fun sendTrialBroadcasts()

  /**
   * Called by the boot receiver: alarms do not survive a reboot, so the trial alarms are sent again.
   */
  fun onBootCompleted()

  companion object {
    /**
     * Emitted when there is no premium trial with an end date.
     */
    @JvmField
    val EMPTY_TRIAL = TrialDTO(estimatedTrialEndDate = "-1")
  }
}
