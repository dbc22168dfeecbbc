/*
 * Injection interface for the plus login flow: the login activity, the upgrade terms, ineligible,
 * old-era and provisioning fragments, and the Google Play dialog, with the base and preference
 * dialogs inherited.
 */
package com.quavidex.aegis.di.app.screen.activity;

import com.quavidex.aegis.billing.EnableGooglePlayDialog;
import com.quavidex.aegis.ui.login.OldEraFragment;
import com.quavidex.aegis.ui.login.PlusLoginActivity;
import com.quavidex.aegis.ui.login.ProvisioningUpgradeFragment;
import com.quavidex.aegis.ui.login.IneligibleFragment;
import com.quavidex.aegis.ui.login.UpgradePlusTermsFragment;

public interface LoginComponent extends BaseInjector, PreferenceInjector {

    interface Builder {
        LoginComponent build();
    }

    void injectPlusLoginActivity(PlusLoginActivity plusLoginActivity);
    void injectUpgradePlusTermsFragment(UpgradePlusTermsFragment upgradePlusTermsFragment);
    void injectIneligibleFragment(IneligibleFragment ineligibleFragment);
    void injectOldEraFragment(OldEraFragment oldEraFragment);
    void injectEnableGooglePlayDialog(EnableGooglePlayDialog enableGooglePlayDialog);
    /**
     * PlusPlanComponent and SettingsComponent declare the same injectProvisioningFragment method
     * for ProvisioningUpgradeFragment.
     */
    void injectProvisioningFragment(ProvisioningUpgradeFragment provisioningUpgradeFragment);
}
