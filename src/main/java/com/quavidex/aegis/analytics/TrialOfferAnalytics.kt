/*
 * Sends a user's trial-offer response through CarrierTrialApi on the I/O scheduler without waiting
 * for the result, and offers an ISO-8601 date formatter.
 */
package com.quavidex.aegis.analytics

import android.annotation.SuppressLint
import com.quavidex.aegis.data.api.CarrierTrialApi
import com.quavidex.aegis.data.dto.TrialOfferResponseDTO
import com.quavidex.aegis.manager.AegisPreferences
import io.reactivex.rxjava3.core.Scheduler
import java.util.Date
import java.util.GregorianCalendar
import org.joda.time.DateTime
import org.joda.time.format.ISODateTimeFormat

class TrialOfferAnalytics(
        private val userAccountManager: AegisPreferences,
        private val trialOfferResponseApi: CarrierTrialApi,
        private val ioScheduler: Scheduler
) : TrialOfferTracker {

    companion object {
        private val dateTimeFormatter = ISODateTimeFormat.dateTime()

        /**
         * Defaults to the current time; prints with millisecond precision and a time-zone offset
         * in the default zone.
         */
        fun formatDate(d: Date = GregorianCalendar.getInstance().time): String {
            return dateTimeFormatter.print(DateTime(d))
        }
    }

    @SuppressLint("CheckResult")
    override fun sendTrialOffer(
            trialOfferResponse: TrialOfferResponseDTO,
            currentUserCtn: String
    ) {
        // An empty CTN falls back to the value returned by getCarrier().
        val userCtn = if (currentUserCtn.isEmpty()) userAccountManager.getCarrier() else currentUserCtn
        // Success is ignored and failures are only debug-logged, so the caller never learns the
        // outcome; the subscription is neither kept nor disposed.
        trialOfferResponseApi
                .submitTrialResponse(userCtn, trialOfferResponse)
                .subscribeOn(ioScheduler)
                .subscribe({ }, { e: Throwable ->
                    timber.log.Timber.d("Non-fatal error sending acmestats: $e")
                })
    }
}
