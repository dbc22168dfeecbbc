/*
 * Adds RemovePlanDialogFragment injection on top of BaseInjector, which it extends.
 */
package com.quavidex.aegis.di.app.screen.activity;

import com.quavidex.aegis.ui.setting.RemovePlanDialogFragment;

public interface PreferenceInjector extends BaseInjector {

    void injectSettingsFragment(RemovePlanDialogFragment settingsFragment);
}
