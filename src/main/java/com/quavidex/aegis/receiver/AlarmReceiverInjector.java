/*
 * Static setters that write AlarmReceiver's package-private dependency fields from outside the
 * instance; onReceive reads both after injection.
 */
package com.quavidex.aegis.receiver;

import com.quavidex.aegis.analytics.EventCallbacks;
import com.quavidex.aegis.manager.AegisPreferences;

public final class AlarmReceiverInjector {
    public static void setAnalytics(AlarmReceiver receiver,
            EventCallbacks analytics) {
        receiver.analytics = analytics;
    }

    public static void setSettings(AlarmReceiver receiver,
            AegisPreferences settings) {
        receiver.settings = settings;
    }
}
