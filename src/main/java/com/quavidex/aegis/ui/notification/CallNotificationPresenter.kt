/*
 * Builds and posts the Android notification for a call event. showCallNotification first makes a
 * tap intent that opens the home screen and makes sure the three low-importance channels exist. It
 * then picks the large icon and the channel from the call type, and adds report and block or
 * unblock buttons based on the call's action category. Next it looks up a label for the number,
 * waiting for the resolver's first result. The notification is posted only at the end of the
 * setCallerName, setContentText, postNotification chain, so every builder change must come before
 * setCallerName. All call notifications share one ID and are tagged with the caller's number.
 */
package com.quavidex.aegis.ui.notification

import android.annotation.TargetApi
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.att.callprotect.R
import com.google.common.base.Strings
import com.google.common.base.MoreObjects
import com.quavidex.aegis.manager.AegisPreferences
import com.quavidex.aegis.manager.ContactLabelResolver
import com.quavidex.aegis.model.CallNotification
import com.quavidex.aegis.pushnotification.BlockedCallNotificationHandler
import com.quavidex.aegis.pushnotification.CallNotificationDisplayer
import com.quavidex.aegis.ui.HomeScreenActivity
import com.quavidex.aegis.ui.common.errordialog.ApiErrorHandler
import com.quavidex.aegis.ui.submitreport.ReportActivity
import com.quavidex.aegis.util.PhoneNumbers
import com.quavidex.aegis.util.UiUtils
import java.util.NoSuchElementException

/**
 * Holds no mutable state of its own; each call builds a fresh builder, so separate calls never
 * share notification content.
 */
internal class CallNotificationPresenter(private val userAccountManager: AegisPreferences,
                                         private val notificationManager: ContactLabelResolver,
                                         private val uiErrorHandlingHelper: ApiErrorHandler)
    : CallNotificationDisplayer {

    override fun showCallNotification(notificationData: CallNotification, context: Context) {
        val pendingIntent = createContentIntent(context, notificationData)
        val callerName = getCallerName(notificationData)
        val title = notificationData.title
        createChannels(context)
        val callLargeIcon: Bitmap
        when (notificationData.notificationType) {
            // FLAGGED calls get the spam avatar, while AUTO and MANUAL calls share the other
            // avatar.
            CallNotification.CallType.FLAGGED -> callLargeIcon = BitmapFactory.decodeResource(context.resources, R.drawable.avatar_spam_32_dp)
            else -> callLargeIcon = BitmapFactory.decodeResource(context.resources, R.drawable.avatar_smart_32_dp)
        }
        // This when is an expression with no else, so it must cover every call type; each channel
        // ID here matches one created in createChannels.
        val channelId = when(notificationData.notificationType) {
            CallNotification.CallType.FLAGGED -> CHANNEL_ID_SPAM
            CallNotification.CallType.AUTO -> CHANNEL_ID_AUTO
            CallNotification.CallType.MANUAL -> CHANNEL_ID_MANUAL
        }
        val builder: NotificationCompat.Builder = NotificationCompat.Builder(context, channelId)
        // The content text set here is the number-only fallback from getCallerName; setContentText
        // replaces it when a label is found.
        builder.setContentTitle(title)
                .setContentText(callerName)
                .setAutoCancel(true)
                .setSmallIcon(R.drawable.ic_call_manager_shield_new)
                .setLargeIcon(callLargeIcon)
                .setContentIntent(pendingIntent)
        addCategoryActions(notificationData, context, builder)
        // The user's own carrier value from preferences is the first argument of the label lookup.
        val currentUserCtn = userAccountManager.carrier
        setCallerName(currentUserCtn, notificationData, context, builder)
    }

    /**
     * Prefers the dialing-formatted number, then the raw number, then an empty string, so the
     * result is never null even when ctn is missing.
     */
    private fun getCallerName(notification: CallNotification): String {
        val formattedNumber = PhoneNumbers.formatNumberForDialing(notification.ctn)
        return formattedNumber ?: notification.ctn ?: ""
    }

    private fun setCallerName(currentUserCtn: String, notification: CallNotification, context: Context, builder: NotificationCompat.Builder) {
        try {
            // blockingFirst blocks the current thread until the resolver emits its first value; if
            // the stream completes empty it throws NoSuchElementException, which is caught below,
            // while any other exception propagates before posting.
            val callerName = notificationManager.getLabel(currentUserCtn, notification.ctn).blockingFirst();
            setContentText(callerName, context, builder, notification)
        } catch (nse: NoSuchElementException) {
            // An empty lookup is logged, and the notification is still posted with the number-only
            // text.
            uiErrorHandlingHelper.logError(nse)
            setContentText(null, context, builder, notification)
        }
    }

    private fun setContentText(callerName: String?, context: Context, builder: NotificationCompat.Builder, notification: CallNotification) {
        // A null or empty name leaves the fallback text in place; otherwise the name Alex with
        // formatted number N gives "Alex - N", and when formatting returns null the raw number is
        // used instead.
        if (!Strings.isNullOrEmpty(callerName)) {
            val formattedNumber = PhoneNumbers.formatNumberForDialing(notification.ctn)
            val callerDetails = MoreObjects.firstNonNull(formattedNumber, notification.ctn)
            // A dash separates the caller name from the caller details
            builder.setContentText(callerName + " - " + callerDetails)
        }
        // Posts the notification, with the caller name when one was found
        postNotification(context, builder, notification)
    }

    private fun postNotification(context: Context, builder: NotificationCompat.Builder, notification: CallNotification) {
        // The tag plus the fixed ID means a new notification for the same number replaces the
        // earlier one, while different numbers get separate entries; a null tag is accepted by
        // notify.
        UiUtils.getNotificationManager(context).notify(getNotificationTag(notification), NOTIFICATION_ID, builder.build())
    }

    private fun getNotificationTag(notification: CallNotification): String? {
        return notification.ctn;
    }

    private fun createContentIntent(context: Context, notification: CallNotification): PendingIntent {
        val isPrivate = !Strings.isNullOrEmpty(notification.privateNumberHash)
        val intent = HomeScreenActivity.newIntentFromNotification(context, isPrivate, notification.privateNumberHash, notification.ctn,
                notification.notificationType)
        // The data URI (action plus number) makes each caller's intent unequal under Intent
        // equality, so FLAG_CANCEL_CURRENT with the shared request code only replaces the earlier
        // PendingIntent for the same number.
        intent.data = Uri.fromParts("http", "", intent.action + "," + notification.ctn)

        return PendingIntent.getActivity(context, REQUESTCODE_OPEN_CALL_NOTIFICATION, intent,
                PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_MUTABLE)
    }

    /**
     * Maps the category to buttons: BLOCK_REPORT gives report and block, UNBLOCK_REPORT gives
     * report and unblock, BLOCK gives block only, UNBLOCK gives unblock only, and any other value,
     * including null, adds none.
     */
    private fun addCategoryActions(notification: CallNotification, context: Context, builder: NotificationCompat.Builder): NotificationCompat.Builder {
        val category = notification.callAction
        // The report check runs first, so its button appears before the block or unblock button.
        if (category == "CP_CATEGORY_UNBLOCK_REPORT" || category == "CP_CATEGORY_BLOCK_REPORT") {
            addReportAction(notification, context, builder)
        }
        when (category) {
            "CP_CATEGORY_BLOCK", "CP_CATEGORY_BLOCK_REPORT" -> addBlockAction(notification, context, builder, true)

            "CP_CATEGORY_UNBLOCK", "CP_CATEGORY_UNBLOCK_REPORT" -> addBlockAction(notification, context, builder, false)
            else -> return builder
        }
        return builder
    }

    private fun addBlockAction(notification: CallNotification, context: Context, builder: NotificationCompat.Builder, shouldBlock: Boolean): NotificationCompat.Builder {
        val intent = Intent(context, BlockedCallNotificationHandler::class.java)
        putNotificationExtras(intent, notification)
        // The action tells the broadcast handler which way to go, and it is also folded into the
        // data URI below, so block and unblock intents for the same number stay distinct.
        intent.action = if (shouldBlock) "block_number" else "unblock_number"
        intent.data = Uri.fromParts("http", "", intent.action + "," + notification.ctn)

        // ONE_SHOT lets this broadcast fire only once; the request code is shared with the report
        // action, but that one is an activity PendingIntent, so the two never match.
        val pendingIntent = PendingIntent.getBroadcast(context, REQUESTCODE_BLOCK_NOTIFICATION, intent,
                    PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_MUTABLE)

        // Button title depends on whether the action blocks or unblocks the number
        val actionText = if (shouldBlock) context.getString(R.string.block)
        else context.getString(R.string.unblock)

        builder.addAction(R.drawable.block_button_icon, actionText, pendingIntent)
        return builder
    }

    private fun addReportAction(notification: CallNotification, context: Context, builder: NotificationCompat.Builder): NotificationCompat.Builder {
        val intent = Intent(context, ReportActivity::class.java)
        // NEW_TASK is needed because the activity starts from outside an activity; CLEAR_TOP
        // finishes activities above an existing ReportActivity in the task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("REPORT_ACTIVITY_PHONE", notification.ctn)
        putNotificationExtras(intent, notification)
        intent.action = "report_call"
        intent.data = Uri.fromParts("http", "", intent.action + "," + notification.ctn)

        val pendingIntent = PendingIntent.getActivity(context, REQUESTCODE_BLOCK_NOTIFICATION, intent,
                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_MUTABLE)

        val actionText = context.getString(R.string.report)

        builder.addAction(R.drawable.block_button_icon, actionText, pendingIntent)
        return builder
    }

    private fun putNotificationExtras(intent: Intent, notification: CallNotification) {
        intent.putExtra("notification_ctn", notification.ctn)
        intent.putExtra("HIYA_PRIVATE_NUMBER_HASH",
                notification.privateNumberHash)
        intent.putExtra("blocked_call_notification_type", notification.notificationType)
        // The ID and tag are the same values postNotification uses, so the receiver has what it
        // needs to address this exact notification.
        intent.putExtra("notification_id", NOTIFICATION_ID)
        intent.putExtra("notification_tag", getNotificationTag(notification))
    }

    /**
     * NotificationChannel exists only from API 26, so callers must check the SDK level first, as
     * createChannels does.
     */
    @TargetApi(Build.VERSION_CODES.O)
    fun createNotificationChannel(c: Context, channelId: String, name: String, description: String, importance: Int) {
        val managerCompat: NotificationManagerCompat = NotificationManagerCompat.from(c)
        val channel = NotificationChannel(channelId, name, importance)
        channel.description = description
        managerCompat.createNotificationChannel(channel)
    }

    /**
     * Runs on every showCallNotification; creating a channel whose ID already exists keeps its
     * importance and only updates the name and description.
     */
    private fun createChannels(context: Context) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val autoName = context.getString(R.string.channel_name_auto_blocked)
            val autoDescription = context.getString(R.string.channel_description_auto_blocked)
            createNotificationChannel(context, CHANNEL_ID_AUTO, autoName, autoDescription, NotificationManager.IMPORTANCE_LOW)

            val spamName = context.getString(R.string.channel_name_flagged)
            val spamDescription = context.getString(R.string.channel_description_flagged)
            createNotificationChannel(context, CHANNEL_ID_SPAM, spamName, spamDescription, NotificationManager.IMPORTANCE_LOW)

            val manualName = context.getString(R.string.channel_name_manual)
            val manualDescription = context.getString(R.string.channel_description_manual)
            createNotificationChannel(context, CHANNEL_ID_MANUAL, manualName, manualDescription, NotificationManager.IMPORTANCE_LOW)
        }
    }

    companion object {
        private const val CHANNEL_ID_AUTO = "channel_auto"
        private const val CHANNEL_ID_SPAM = "channel_flagged"
        private const val CHANNEL_ID_MANUAL = "channel_manual"
        /**
         * One ID for all call notifications; the per-number tag is what keeps different callers
         * apart.
         */
        private const val NOTIFICATION_ID = 7001
        /**
         * Shared by the block and report PendingIntents, which stay separate through their kind
         * and their data URIs.
         */
        private const val REQUESTCODE_BLOCK_NOTIFICATION = 7001
        private const val REQUESTCODE_OPEN_CALL_NOTIFICATION = 6002
    }
}
