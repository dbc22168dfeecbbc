/*
 * Injection interface for the home screen activity, the Google Play enable dialog and
 * BaseProvisioningFragment, built with no arguments.
 */
package com.quavidex.aegis.di.app.screen.activity;

import com.quavidex.aegis.billing.EnableGooglePlayDialog;
import com.quavidex.aegis.provisioning.BaseProvisioningFragment;
import com.quavidex.aegis.ui.HomeScreenActivity;

public interface HomeScreenComponent extends BaseInjector {

    interface Builder {
        HomeScreenComponent build();
    }

    void injectHomeScreenActivity(HomeScreenActivity homeScreenActivity);
    /**
     * LoginComponent injects the same dialog type.
     */
    void injectEnableGooglePlayDialog(EnableGooglePlayDialog dialog);
    void injectBaseProvisioningFragment(BaseProvisioningFragment fragment);
}
