/*
 * Static setters that assign analytics and accountManager to MainSettingsFragment's
 * package-visible fields. They are reached through the component that the fragment's onAttach
 * calls.
 */
package com.quavidex.aegis.ui.setting;

import com.quavidex.aegis.analytics.EventCallbacks;
import com.quavidex.aegis.manager.AegisPreferences;

public final class MainSettingsFragmentInjector {
    public static void injectAnalytics(MainSettingsFragment target, EventCallbacks analytics) {
        target.analytics = analytics;
    }

    public static void injectAccountManager(MainSettingsFragment target, AegisPreferences accountManager) {
        target.accountManager = accountManager;
    }
}
