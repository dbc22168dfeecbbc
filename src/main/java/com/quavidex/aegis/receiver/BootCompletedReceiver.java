/*
 * On a boot broadcast, starts the subscribe-notification chain if no subscribe notification has
 * been counted yet, and then always tells TrialManager that boot completed.
 */
package com.quavidex.aegis.receiver;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quavidex.aegis.di3.ComponentAccessor;
import com.quavidex.aegis.manager.AegisPreferences;
import com.quavidex.aegis.manager.TrialManager;
import com.quavidex.aegis.preferences.AppSettings;

import timber.log.Timber;

public final class BootCompletedReceiver extends BroadcastReceiver {

    TrialManager startup;
    AegisPreferences settings;
    AppSettings notificationCounter;

    @SuppressLint("UnsafeProtectedBroadcastReceiver")
    @Override
    public void onReceive(Context context, Intent intent) {
        ComponentAccessor.getBootCompletedComponent().inject(this);
        Timber.d("BootCompletedReceiver  --> Got the signal<--");
        if (settings.isBlockedCallNotificationsEnabled() && notificationCounter.getSubscribeNotificationCounts() == 0) {
            Timber.d("BootCompletedReceiver  --> fire subscribe notification alarm<--");
            // The intent is sent as an immediate explicit broadcast rather than scheduled.
            // AlarmReceiver shows the first notification now and schedules the next one 24 hours
            // out. No force extra is set, so AlarmReceiver re-checks its own enabled flag and
            // count.
            Intent notification = AlarmNotifications.createAlarmIntent(context, AlarmNotifications.ALARM_SUBSCRIBE_NOTIFICATION);
            context.sendBroadcast(notification);
        }
        startup.onBootCompleted();
    }
}
