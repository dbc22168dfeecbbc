/*
 * Checks the trial reminders at two levels. One test goes through sign-in, the Plus trial and a
 * boot broadcast, then reads the alarms back from the ShadowAlarmManager. The other feeds alarm
 * intents built by AlarmNotifications straight into AlarmReceiver.onReceive. The alarm type
 * travels in the KEY_ALARM_TYPE int extra, and notifications are checked by id.
 */
package com.quavidex.aegis.receiver;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;
import java.util.stream.Collectors;

import host.AppHost;
import host.ServerTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * After a reboot a line on the Plus trial gets its two reminders set again for the trial's
 * end, and the subscribe reminder shows; the alarms post the three-days-left and trial-ended
 * notifications; "maybe later" clears them.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest extends ServerTest {
    @Test
    public void aRebootSetsTheTrialRemindersForTheTrialsEnd() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        AppHost.signInToBasic(server);
        AppHost.acceptPlusTrial();
        AlarmManager alarmManager = app.getSystemService(AlarmManager.class);
        ShadowAlarmManager alarms = shadowOf(alarmManager);
        // a reboot drops every alarm and notification
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) alarmManager.cancel(alarm.operation);
        app.getSystemService(NotificationManager.class).cancelAll();

        // The boot broadcast is limited to the app's package. Idling the main looper lets the
        // receiver run before the alarms are read.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        ShadowLooper.idleMainLooper();
        // Maps each alarm's type extra (0 when absent) to its trigger time. Collectors.toMap
        // throws on a repeated key, so two alarms of one type would fail the test.
        Map<Integer, Long> byType = alarms.getScheduledAlarms().stream().collect(Collectors.toMap(
                alarm -> shadowOf(alarm.operation).getSavedIntent().getIntExtra(AlarmNotifications.KEY_ALARM_TYPE, 0),
                ShadowAlarmManager.ScheduledAlarm::getTriggerAtMs));
        long end = byType.get(AlarmNotifications.ALARM_FREE_TRIAL_ENDED_NOTIFICATION);
        // 29 days is 29 × 86,400,000 = 2,505,600,000 ms, so the trial end must lie more than 29
        // days ahead.
        assertTrue(end > System.currentTimeMillis() + 29 * 86_400_000L);
        // The three-days-left alarm must fire exactly 3 × 86,400,000 = 259,200,000 ms before the
        // trial-ended one.
        assertEquals(end - 3 * 86_400_000L, (long) byType.get(AlarmNotifications.ALARM_FREE_TRIAL_3_DAYS_LEFT_NOTIFICATION));
        // After the boot, the notification with id 7004 must show again, since all notifications
        // were cancelled just before the broadcast.
        assertNotNull(shadowOf(app.getSystemService(NotificationManager.class)).getNotification(7004));
    }

    @Test
    public void trialAlarmsPostTheirRemindersAndLaterClearsThem() {
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        AlarmReceiver receiver = new AlarmReceiver();

        receiver.onReceive(app, AlarmNotifications.createAlarmIntent(app, AlarmNotifications.ALARM_FREE_TRIAL_3_DAYS_LEFT_NOTIFICATION));
        assertNotNull(shadowOf(notifications).getNotification(7005));
        receiver.onReceive(app, AlarmNotifications.createAlarmIntent(app, AlarmNotifications.ALARM_FREE_TRIAL_ENDED_NOTIFICATION));
        assertNotNull(shadowOf(notifications).getNotification(7006));

        // Type 0 with the click extra set to 7005 stands for the "maybe later" tap, and it must
        // clear both 7005 and 7006.
        receiver.onReceive(app, AlarmNotifications.createAlarmIntent(app, 0)
                .putExtra(AlarmNotifications.KEY_FREE_TRIAL_EXPIRATION_NOTIFICATION_CLICK, 7005));
        assertNull(shadowOf(notifications).getNotification(7005));
        assertNull(shadowOf(notifications).getNotification(7006));
    }
}
