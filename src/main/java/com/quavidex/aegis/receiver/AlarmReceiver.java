/*
 * Handles every alarm from AlarmNotifications and every maybe-later click on a trial notification.
 * Each broadcast first injects dependencies, cancels both trial notifications and records any
 * maybe-later click. It then dispatches on the alarm type. Subscribe alarms show a notification
 * and chain the next one. The two trial alarms schedule follow-up alarms, and those follow-ups
 * show the trial notifications.
 */
package com.quavidex.aegis.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.att.callprotect.R;
import com.quavidex.aegis.analytics.EventCallbacks;
import com.quavidex.aegis.di3.ComponentAccessor;
import com.quavidex.aegis.manager.AegisPreferences;
import com.quavidex.aegis.util.UiUtils;

import timber.log.Timber;

public final class AlarmReceiver extends BroadcastReceiver {

    AegisPreferences settings;
    EventCallbacks analytics;

    @Override
    public void onReceive(Context context, Intent intent) {
        // This must come first, because settings and analytics are read below and are set only by
        // injection.
        ComponentAccessor.getAlarmReceiverComponent().inject(this);
        final NotificationManager notificationManager = UiUtils.getNotificationManager(context);
        // Action clicks do not trigger autocancel, so both trial ids are cancelled here on every
        // broadcast.
        notificationManager.cancel(7006);
        notificationManager.cancel(7005);

        int extraNotificationReminderId = intent.getIntExtra(AlarmNotifications.KEY_FREE_TRIAL_EXPIRATION_NOTIFICATION_CLICK, 0);
        if (extraNotificationReminderId == 7005) {
            analytics.trackTrialExpiringMaybeLater();
        } else if (extraNotificationReminderId == 7006) {
            analytics.trackTrialExpiredMaybeLater();
        }

        switch (intent.getIntExtra(AlarmNotifications.KEY_ALARM_TYPE, 0)) {
            case AlarmNotifications.ALARM_SUBSCRIBE_NOTIFICATION:
                int subscribeNotificationCount = settings.getSubscribeNotificationCount();
                boolean forceNotification = intent.getBooleanExtra(AlarmNotifications.KEY_FORCE_NOTIFICATION, false);
                Timber.d("AlarmService  notificationCount : %s", subscribeNotificationCount);
                // Without force, a notification needs the setting enabled and a count below 3.
                // Counts 0, 1 and 2 each show one and schedule the next. At 3 no alarm is set, so
                // the chain stops.
                if (forceNotification || (settings.isBlockedCallNotificationsEnabled() && subscribeNotificationCount < 3)) {
                    AlarmNotifications.showSubscribeNotification(context);
                    AlarmNotifications.scheduleSubscribeNotification(context, 6011);
                    settings.setSubscribeNotificationCount(subscribeNotificationCount + 1);
                }
                break;

            case AlarmNotifications.ALARM_FREE_TRIAL_3_DAYS:
                // 3 * 24 * 3600000 is 259,200,000 ms, so the alarm falls three days before the
                // stored last sync time. Request code 6012 replaces any earlier alarm of this
                // kind.
                AlarmNotifications.setAlarm(context, 6012, settings.getLastSyncTime() - (3 * 24 * 3600000), AlarmNotifications.ALARM_FREE_TRIAL_3_DAYS_LEFT_NOTIFICATION);
                break;

            case AlarmNotifications.ALARM_FREE_TRIAL_3_DAYS_LEFT_NOTIFICATION:
                AlarmNotifications.showTrialNotification(
                        context,
                        context.getString(R.string.plus_notification_three_left),
                        7005
                );
                break;

            case AlarmNotifications.ALARM_FREE_TRIAL_ENDED:
                AlarmNotifications.setAlarm(context, 6013, settings.getLastSyncTime(), AlarmNotifications.ALARM_FREE_TRIAL_ENDED_NOTIFICATION);
                break;

            case AlarmNotifications.ALARM_FREE_TRIAL_ENDED_NOTIFICATION:
                AlarmNotifications.showTrialNotification(
                        context,
                        context.getString(R.string.plus_notification_expired),
                        7006
                );
                break;

            default:
                Timber.e(new UnsupportedOperationException(), "AlarmService  Unknown alarm type : %s", intent.getIntExtra(AlarmNotifications.KEY_ALARM_TYPE, 0));
                break;
        }
    }
}
