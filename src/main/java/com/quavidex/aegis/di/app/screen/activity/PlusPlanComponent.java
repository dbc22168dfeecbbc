/*
 * Injection interface for the plan modification activity and the fragments of the plan change
 * flow. These are the terms, two billing, plan select, old-era and provisioning fragments, and the
 * two downgrade dialogs. It inherits the base and preference dialogs, and its builder needs four
 * modules.
 */
package com.quavidex.aegis.di.app.screen.activity;

import com.quavidex.aegis.billing.GoogleBillingFragment;
import com.quavidex.aegis.ui.login.AppleBillingFragment;
import com.quavidex.aegis.ui.login.OldEraFragment;
import com.quavidex.aegis.ui.login.PlanSelectFragment;
import com.quavidex.aegis.ui.login.PlusPlanModificationActivity;
import com.quavidex.aegis.ui.login.ProvisioningUpgradeFragment;
import com.quavidex.aegis.ui.login.TermsAndConditionsFragment;
import com.quavidex.aegis.ui.setting.AdvancedDowngradeDialogFragment;
import com.quavidex.aegis.ui.setting.IneligibleDowngradeDialogFragment;

public interface PlusPlanComponent extends BaseInjector, PreferenceInjector {

    interface Builder {
        /**
         * Module order matches the other module-taking builders: cache factory, data module,
         * repost module, performance reporter factory.
         */
        PlusPlanComponent build(app.cache.di.CacheFactory cacheFactory,
                                app.database.provider.DataModule dataModule,
                                app.repost.di.RepostModule repostModule,
                                app.cache.di.PerformanceReporterFactory performanceReporterFactory);
    }

    void injectPlusPlanActivity(PlusPlanModificationActivity plusPlanModificationActivity);
    void injectTermsAndConditionsFragment(TermsAndConditionsFragment termsAndConditionsFragment);
    void injectAppleBillingFragment(AppleBillingFragment appleBillingFragment);
    void injectPlanSelectFragment(PlanSelectFragment planSelectFragment);
    /**
     * OldEraFragment is also injected by the Debug, Login and VersionUpgrade components.
     */
    void injectOldEraFragment(OldEraFragment oldEraFragment);
    void injectProvisioningFragment(ProvisioningUpgradeFragment provisioningUpgradeFragment);
    void injectIneligibleDowngradeDialogFragment(IneligibleDowngradeDialogFragment dialogFragment);
    void injectAdvancedDowngradeDialogFragment(AdvancedDowngradeDialogFragment advancedDowngradeDialogFragment);

    /**
     * The method name says prefs dialog but the parameter is GoogleBillingFragment, so callers
     * must pass that fragment type.
     */
    void injectPlusPrefsDialog(GoogleBillingFragment plusPrefsDialog);
}
