/*
 * Static setters that fill BootCompletedReceiver's three package-private dependency fields, which
 * onReceive reads after injection.
 */
package com.quavidex.aegis.receiver;

import com.quavidex.aegis.manager.AegisPreferences;
import com.quavidex.aegis.manager.TrialManager;
import com.quavidex.aegis.preferences.AppSettings;

public final class BootCompletedReceiverInjector {
    public static void setStartup(BootCompletedReceiver receiver,
            TrialManager startup) {
        receiver.startup = startup;
    }

    public static void setSettings(BootCompletedReceiver receiver,
            AegisPreferences settings) {
        receiver.settings = settings;
    }

    public static void setNotificationCounter(BootCompletedReceiver receiver,
            AppSettings notificationCounter) {
        receiver.notificationCounter = notificationCounter;
    }
}
