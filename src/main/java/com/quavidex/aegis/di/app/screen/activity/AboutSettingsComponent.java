/*
 * Injection interface for the about-settings activity and its web page and about fragments, with
 * the base dialogs and RemovePlanDialogFragment inherited.
 */
package com.quavidex.aegis.di.app.screen.activity;

import com.quavidex.aegis.ui.setting.AboutAttCallProtectFragment;
import com.quavidex.aegis.ui.setting.AboutSettingsActivity;
import com.quavidex.aegis.ui.setting.WebPageFragment;

public interface AboutSettingsComponent extends BaseInjector, PreferenceInjector {

    interface Builder {
        AboutSettingsComponent build();
    }

    /**
     * SettingsComponent declares the same injectPreference signature for WebPageFragment.
     */
    void injectPreference(WebPageFragment webPageFragment);
    void injectAboutSettingsActivity(AboutSettingsActivity activity);
    void injectPreferenceScreen(AboutAttCallProtectFragment aboutAppFragment);
}
