/*
 * Immutable trial notification payload, plus the extra keys for its campaign id and creation time.
 */
package com.quavidex.aegis.model

import androidx.annotation.Keep
import java.util.Date
import java.util.GregorianCalendar

@Keep
data class TrialNotification @JvmOverloads constructor(
    val title: String,
    val message: String,
    val campaignId: String,
    val version: String,
    val createdAt: Date = GregorianCalendar.getInstance().time
) {
  companion object {
    const val TRIAL_NOTIFICATION_CAMPAIGN_ID_EXTRA = "TRIAL_NOTIFICATION_CAMPAIGN_ID_EXTRA"
    const val TRIAL_NOTIFICATION_CREATED_AT_EXTRA = "TRIAL_NOTIFICATION_CREATED_AT_EXTRA"
  }
}
