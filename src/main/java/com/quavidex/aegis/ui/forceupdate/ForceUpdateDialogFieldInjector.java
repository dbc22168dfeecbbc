/*
 * Static setters that assign the CounterStore and RemoteConfigManager into a
 * ForceUpdateDialogFragment's package-visible fields; each only stores the reference given.
 */
package com.quavidex.aegis.ui.forceupdate;

import com.quavidex.aegis.manager.CounterStore;
import com.quavidex.aegis.manager.RemoteConfigManager;

public final class ForceUpdateDialogFieldInjector {
    public static void setUpdateManager(ForceUpdateDialogFragment instance, CounterStore updateManager) {
        instance.updateManager = updateManager;
    }

    public static void setSettingsManager(ForceUpdateDialogFragment instance, RemoteConfigManager settingsManager) {
        instance.settingsManager = settingsManager;
    }
}
