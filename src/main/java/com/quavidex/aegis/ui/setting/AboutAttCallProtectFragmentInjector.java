/*
 * Static setters that assign each dependency to a package-visible field of
 * AboutAttCallProtectFragment. The component's injectPreferenceScreen is called from the
 * fragment's onAttach, before the preferences are built.
 */
package com.quavidex.aegis.ui.setting;

import com.quavidex.aegis.analytics.EventCallbacks;
import com.quavidex.aegis.config.AppConfig;
import com.quavidex.aegis.manager.AegisPreferences;
import com.quavidex.aegis.manager.RemoteConfigManager;

public final class AboutAttCallProtectFragmentInjector {
    public static void injectAnalytics(AboutAttCallProtectFragment target, EventCallbacks analytics) {
        target.analytics = analytics;
    }

    public static void injectAppConfig(AboutAttCallProtectFragment target, AppConfig appConfig) {
        target.appConfig = appConfig;
    }

    /**
     * Supplies the source of do_not_sell_url, which is read in onCreatePreferences.
     */
    public static void injectConfigManager(AboutAttCallProtectFragment target, RemoteConfigManager configManager) {
        target.configManager = configManager;
    }

    public static void injectAccountManager(AboutAttCallProtectFragment target, AegisPreferences accountManager) {
        target.accountManager = accountManager;
    }
}
