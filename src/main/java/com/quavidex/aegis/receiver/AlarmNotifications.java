/*
 * Builds the subscribe and trial notifications and schedules the broadcasts that trigger them.
 * Each scheduled alarm is an explicit intent to AlarmReceiver carrying an alarm type under
 * KEY_ALARM_TYPE, wrapped in a broadcast PendingIntent and set with AlarmManager.RTC. The receiver
 * reads that type and calls back into the show and schedule methods here. Trial notifications also
 * carry a maybe-later action that broadcasts to AlarmReceiver, which then cancels them by the ids
 * passed here.
 */
package com.quavidex.aegis.receiver;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.att.callprotect.R;
import com.quavidex.aegis.ui.MainScreenActivity;
import com.quavidex.aegis.util.PendingFlags;
import com.quavidex.aegis.util.UiUtils;

import java.util.Calendar;

public class AlarmNotifications {
    /**
     * When true, this boolean extra makes AlarmReceiver show the subscribe notification even if
     * notifications are off or the count limit has been reached.
     */
    public static final String KEY_FORCE_NOTIFICATION =  "KEY_FORCE_NOTIFICATION";
    public static final String KEY_ALARM_TYPE = "KEY_ALARM_TYPE";


    /**
     * These alarm type values are matched by AlarmReceiver's switch. Each must differ from the
     * others and from 0, which the receiver reads when the extra is missing.
     */
    public static final int ALARM_SUBSCRIBE_NOTIFICATION = 1;
    public static final int ALARM_FREE_TRIAL_3_DAYS = 5;
    public static final int ALARM_FREE_TRIAL_3_DAYS_LEFT_NOTIFICATION = 7;
    public static final int ALARM_FREE_TRIAL_ENDED = 6;
    public static final int ALARM_FREE_TRIAL_ENDED_NOTIFICATION = 8;

    /**
     * Each of these keys carries the from value, which is the id of the trial notification the
     * intent was built for.
     */
    public static final String NOTIFICATION_TYPE = "from_trial_notification";
    public static final String UPGRADE_PLUS_NOTIFICATION_TYPE = "upgrade_plus_from_notification";
    public static final String KEY_FREE_TRIAL_EXPIRATION_NOTIFICATION_CLICK = "maybe_later_free_trial_expiration_notification_click";


    /**
     * Intent equality ignores extras. Two broadcasts to this receiver with the same request code
     * therefore share one PendingIntent, and a later set call replaces the earlier alarm.
     */
    public static Intent createAlarmIntent(Context context, int alarmType) {
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.putExtra(KEY_ALARM_TYPE, alarmType);
        return intent;
    }

    /**
     * The fixed id 7004 means a new subscribe notification replaces one that is still showing.
     */
    public static void showSubscribeNotification(Context context) {
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context, "default")
                        .setSmallIcon(R.drawable.ic_call_manager_shield_new)
                        .setContentTitle(context.getString(R.string.subscribe_notification_header))
                        .setContentText(context.getString(R.string.subscribe_notification_text))
                        .setAutoCancel(true)
                        .setContentIntent(PendingIntent.getActivity(context, 0,
                                                     new Intent(context, MainScreenActivity.class),
                                                     PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        NotificationManager mNotificationManager = UiUtils.getNotificationManager(context);
        mNotificationManager.notify(7004, mBuilder.build());
    }

    /**
     * The from value is both the notification id and the extra on all three action intents, which
     * is how AlarmReceiver matches a maybe-later click to 7005 or 7006. Request codes 6014 to 6016
     * are fixed, so with FLAG_UPDATE_CURRENT both trial notifications share these PendingIntents,
     * and building one rewrites the extras the other sends.
     */
    static void showTrialNotification(Context context, String title, int from) {
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context, "default")
                        .setSmallIcon(R.drawable.ic_call_manager_shield_new)
                        .setContentTitle(title)
                        .setContentText(context.getString(R.string.plus_block_tab_upsell))
                        .setAutoCancel(true);
        Intent notificationIntent = new Intent(context, MainScreenActivity.class);
        notificationIntent.setFlags(PendingFlags.defaultFlags());
        notificationIntent.putExtra(NOTIFICATION_TYPE, from);

        PendingIntent pendingIntent = PendingIntent.getActivity(context, 6014, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Intent shareIntent = new Intent(context, MainScreenActivity.class);
        shareIntent.setFlags(PendingFlags.defaultFlags());
        shareIntent.putExtra(UPGRADE_PLUS_NOTIFICATION_TYPE, from);
        PendingIntent upgradePlusIntent = PendingIntent.getActivity(context, 6015, shareIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // Maybe-later is a broadcast rather than an activity, so it reaches AlarmReceiver, which
        // cancels both trial notifications on any broadcast.
        Intent shareIntenta = new Intent(context, AlarmReceiver.class);
        shareIntenta.putExtra(KEY_FREE_TRIAL_EXPIRATION_NOTIFICATION_CLICK, from);
        PendingIntent maybeLaterPendingIntent = PendingIntent.getBroadcast(context, 6016, shareIntenta, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        mBuilder.setContentIntent(pendingIntent);
        mBuilder.addAction(0, context.getString(R.string.maybe_later), maybeLaterPendingIntent);
        mBuilder.addAction(0, context.getString(R.string.upgrade), upgradePlusIntent);

        NotificationManager mNotificationManager = UiUtils.getNotificationManager(context);
        mNotificationManager.notify(from, mBuilder.build());

    }

    /**
     * Schedules the next non-forced alarm 24 hours ahead; for example, a call at 10:00 targets
     * 10:00 the next day. RTC does not wake the device, so the alarm may fire later than that.
     */
    static void scheduleSubscribeNotification(Context context, int reqCode) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.add(Calendar.HOUR, 24);
        setSubscribeNotificationAlarm(context, reqCode, calendar.getTimeInMillis(), false);
    }

    /**
     * If AlarmManager is unavailable, nothing is scheduled and no error is raised.
     */
    public static void setSubscribeNotificationAlarm(Context context, int reqCode, long when, boolean force) {
        timber.log.Timber.d("AlarmReceiver : setSubscribeNotificationAlarm");
        Intent intent = createAlarmIntent(context, AlarmNotifications.ALARM_SUBSCRIBE_NOTIFICATION);
        if (force) {
            intent.putExtra(KEY_FORCE_NOTIFICATION,true);
        }
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, reqCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (am != null) {
            am.set(AlarmManager.RTC, when, pendingIntent);
        }
    }

    /**
     * A when that is already past makes AlarmManager deliver the broadcast right away.
     */
    public static void setAlarm(Context context, int reqCode, long when, int alrarmType) {
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, reqCode, createAlarmIntent(context, alrarmType), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (am != null) {
            am.set(AlarmManager.RTC, when, pendingIntent);
        }
    }
}
