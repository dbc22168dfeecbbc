/*
 * Injection interface for the service comparison screen: its activity, comparison fragment and
 * feature detail dialog, plus the ineligible fragment and the inherited base and preference
 * dialogs.
 */
package com.quavidex.aegis.di.app.screen.activity;

import com.quavidex.aegis.ui.comparison.CompareServicesActivity;
import com.quavidex.aegis.ui.comparison.CompareCallProtectFragment;
import com.quavidex.aegis.ui.comparison.FeatureDetailDialog;
import com.quavidex.aegis.ui.login.IneligibleFragment;

public interface CompareServicesComponent extends BaseInjector, PreferenceInjector {

    interface Builder {
        CompareServicesComponent build();
    }

    void injectCompareServicesActivity(CompareServicesActivity compareServicesActivity);
    void injectCompareServicesFragment(CompareCallProtectFragment compareServicesFragment);
    void injectFeatureDetailDialog(FeatureDetailDialog featureDetailDialog);
    /**
     * LoginComponent, SettingsComponent and SinglePanelComponent also inject IneligibleFragment.
     */
    void injectIneligibleFragment(IneligibleFragment ineligibleFragment);
}
