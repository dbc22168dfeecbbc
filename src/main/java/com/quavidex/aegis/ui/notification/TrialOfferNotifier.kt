/*
 * Posts a promotional notification for a trial offer and records that it was shown.
 * showTrialOfferNotification builds a tap intent to the upsell screen together with its parent
 * back stack. It then makes sure the low-importance trial channel exists and posts an expandable
 * text notification. Only after posting does it send a Notified analytics event for the offer's
 * campaign.
 */
package com.quavidex.aegis.ui.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.TaskStackBuilder
import com.att.callprotect.R
import com.quavidex.aegis.analytics.TrialOfferAnalytics
import com.quavidex.aegis.analytics.TrialOfferTracker
import com.quavidex.aegis.data.dto.TrialOfferResponseDTO
import com.quavidex.aegis.model.TrialNotification
import com.quavidex.aegis.ui.plusTrial.PlusTrialUpsellActivity

class TrialOfferNotifier(private val hiyalytics: TrialOfferTracker) {

    fun showTrialOfferNotification(notification: TrialNotification, context: Context) {
        val message = notification.message
        val intent = PlusTrialUpsellActivity.newIntentForNotification(context, notification)
        val pendingIntent = TaskStackBuilder.create(context).run {
            addNextIntentWithParentStack(intent)
            // getPendingIntent is declared nullable, and !! turns a null into an exception before
            // anything is posted; CANCEL_CURRENT replaces an earlier offer's intent so the new
            // extras take effect.
            getPendingIntent(REQUESTCODE_PLUS_TRIAL_NOTIFICATION, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_MUTABLE)!!
        }
        createChannel(context)
        val builder: NotificationCompat.Builder = NotificationCompat.Builder(context, CHANNEL_ID_TRIAL_OFFER)
        // BigTextStyle shows the full message when expanded, while the content text gives the
        // collapsed one-line form.
        val bigText = NotificationCompat.BigTextStyle()
        bigText.bigText(message)
        builder.setStyle(bigText)
                .setContentText(message)
                .setAutoCancel(true)
                .setSmallIcon(R.drawable.ic_call_manager_shield_new)
                .setContentIntent(pendingIntent)

        // A fixed ID with no tag, so a newer trial offer replaces the one already shown.
        NotificationManagerCompat.from(context).notify(NOTIFICATION_ID_TRIAL, builder.build())
        sendTrialOfferEvent(notification)
    }

    private fun sendTrialOfferEvent(notification: TrialNotification) {
        // Both the received and responded times are set to the notification's creation time,
        // formatted once.
        val timestamp = TrialOfferAnalytics.formatDate(notification.createdAt)
        hiyalytics.sendTrialOffer(
                TrialOfferResponseDTO(
                        campaignId = notification.campaignId,
                        response = TrialOfferResponseDTO.Response.Notified,
                        source = TrialOfferResponseDTO.Source.Notification,
                        userReceivedDateTime = timestamp,
                        userRespondedDateTime = timestamp
                ), ""
        )
    }

    private fun createChannel(context: Context) {
        // Channels exist only from API 26; on older versions the builder's channel ID is ignored.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                    CHANNEL_ID_TRIAL_OFFER,
                    context.getString(R.string.trial_offer_notification_channel_name),
                    NotificationManager.IMPORTANCE_LOW
            )
            channel.description = context.getString(R.string.trial_offer_notification_channel_description)

            NotificationManagerCompat.from(context).createNotificationChannel(channel)
        }
    }

    companion object {
        private const val CHANNEL_ID_TRIAL_OFFER = "channel_trial_offer"
        private const val NOTIFICATION_ID_TRIAL = 7010
        private const val REQUESTCODE_PLUS_TRIAL_NOTIFICATION = 6010
    }
}
