package com.quavidex.aegis.receiver;

import android.app.NotificationManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Job 35: the trial reminders the alarms deliver, and a tap on "maybe later" clearing them. */
@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {
    @Test
    public void trialAlarmsPostTheirRemindersAndLaterClearsThem() {
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        AlarmReceiver receiver = new AlarmReceiver();

        receiver.onReceive(app, AlarmNotifications.createAlarmIntent(app, AlarmNotifications.ALARM_FREE_TRIAL_3_DAYS_LEFT_NOTIFICATION));
        assertNotNull(shadowOf(notifications).getNotification(7005));
        receiver.onReceive(app, AlarmNotifications.createAlarmIntent(app, AlarmNotifications.ALARM_FREE_TRIAL_ENDED_NOTIFICATION));
        assertNotNull(shadowOf(notifications).getNotification(7006));

        receiver.onReceive(app, AlarmNotifications.createAlarmIntent(app, 0)
                .putExtra(AlarmNotifications.KEY_FREE_TRIAL_EXPIRATION_NOTIFICATION_CLICK, 7005));
        assertNull(shadowOf(notifications).getNotification(7005));
        assertNull(shadowOf(notifications).getNotification(7006));
    }
}
