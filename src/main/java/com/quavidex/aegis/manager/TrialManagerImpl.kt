/*
 * Fetches the user's trials from the remote source and reduces each response to a single trial.
 * getTrial picks the first available or still-running trial and falls back to a NONE-tier trial;
 * getPremiumTrial picks the first premium trial with an end date and falls back to EMPTY_TRIAL.
 * sendTrialBroadcasts reads stored account flags and fires alarm intents, and onBootCompleted
 * calls it again after a reboot.
 */
package com.quavidex.aegis.manager

import android.content.Context
import com.quavidex.aegis.receiver.AlarmNotifications
import com.quavidex.aegis.remote.TrialRemote
import com.quavidex.api.aegis.data.dto.DeleteTrialDTO
import com.quavidex.api.aegis.data.dto.PostTrialDTO
import com.quavidex.api.aegis.data.dto.ServiceTierInfoDTO.ServiceTier
import com.quavidex.api.aegis.data.dto.ServiceTierInfoDTO.ServiceTier.NONE
import com.quavidex.api.aegis.data.dto.ServiceTierInfoDTO.ServiceTier.PREMIUM
import com.quavidex.api.aegis.data.dto.TrialDTO
import com.quavidex.api.aegis.data.dto.GetTrialDTO
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import org.joda.time.DateTime

class TrialManagerImpl(
  private val trialDao: TrialRemote,
  private val userAccountManager: AegisPreferences,
  private val context: Context
) : TrialManager {

  /**
   * Select the first trial that is a newly available premium trial or whose end date is in the future.
   * If there is no such trial, nothing is emitted.
   */
  private fun selectAvailableTrial(trialsResponse: GetTrialDTO): Observable<TrialDTO> {
    // List order breaks ties. A newly available premium trial qualifies even with an empty end
    // date, and the isNotEmpty check keeps blank dates away from the parser.
    val trial = trialsResponse.trials.firstOrNull { trial ->
      (trial.isNewTrialAvailable && trial.trialTier == PREMIUM) ||
        (trial.estimatedTrialEndDate.isNotEmpty() && isTrialEndInFuture(trial.estimatedTrialEndDate))
    }
    // Emitting nothing here lets getTrial's defaultIfEmpty supply the NONE-tier trial.
    return if (trial != null) Observable.just(trial) else Observable.empty()
  }

  /**
   * Select a Premium trial with an end date, or EMPTY_TRIAL if there is none.
   */
  private fun selectPremiumTrial(trialsResponse: GetTrialDTO): Observable<TrialDTO> {
    val trial = trialsResponse.trials.firstOrNull { trial ->
      trial.estimatedTrialEndDate.isNotEmpty() && trial.trialTier == PREMIUM
    }
    return if (trial != null) Observable.just(trial) else Observable.just(TrialManager.EMPTY_TRIAL)
  }

  /**
   * Returns true if trial end date is in future.
   */
  private fun isTrialEndInFuture(dateString: String): Boolean {
    val trialEndDateTime = DateTime.parse(dateString)
    // A malformed date makes DateTime.parse throw IllegalArgumentException, which fails the
    // getTrial stream. An end date one hour ahead gives 3,600,000 > 0, so the result is true.
    return trialEndDateTime.millis - System.currentTimeMillis() > 0
  }

  override fun deleteTrial(ctn: String, serviceTier: ServiceTier): Completable =
    trialDao.deleteTrial(ctn, DeleteTrialDTO(serviceTier)).ignoreElements()

  override fun getTrial(ctn: String): Observable<TrialDTO> =
    trialDao
      .getTrial(ctn)
      .switchMap { selectAvailableTrial(it) }
      .defaultIfEmpty(TrialDTO(trialTier = NONE))

  override fun postTrial(ctn: String, serviceTier: ServiceTier): Completable =
    trialDao.postTrial(ctn, PostTrialDTO(serviceTier)).ignoreElements()

  override fun sendTrialBroadcasts() {
    if (userAccountManager.isTrialActive && !userAccountManager.isSmsEnabled) {
      // This is true only when lastSyncTime lies more than three days after now. For example, a
      // lastSyncTime four days ahead gives 345,600,000 > 259,200,000.
      val isMoreThanThreeDaysAhead = userAccountManager.lastSyncTime - System.currentTimeMillis() > THREE_DAYS_MILLIS

      if (isMoreThanThreeDaysAhead) {
        context.sendBroadcast(AlarmNotifications.createAlarmIntent(context, 5))
      }
      // Sent whenever the trial is active and SMS is off, whatever the three-day check returned.
      context.sendBroadcast(AlarmNotifications.createAlarmIntent(context, 6))
    }
  }

  override fun onBootCompleted() = sendTrialBroadcasts()

  override fun getPremiumTrial(ctn: String): Observable<TrialDTO> =
    trialDao
      .getTrial(ctn)
      .switchMap { selectPremiumTrial(it) }

  companion object {
    private const val THREE_DAYS_MILLIS = 259200000L
  }
}
