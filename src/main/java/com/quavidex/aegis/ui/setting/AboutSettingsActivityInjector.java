/*
 * Static setter that stores an AegisPreferences instance in AboutSettingsActivity's
 * package-visible planManager field.
 */
package com.quavidex.aegis.ui.setting;

import com.quavidex.aegis.manager.AegisPreferences;

public final class AboutSettingsActivityInjector {
    public static void injectAccountManager(AboutSettingsActivity target, AegisPreferences planManager) {
        target.planManager = planManager;
    }
}
