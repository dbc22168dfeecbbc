/*
 * Injection interface for the settings activity and its parts: the main settings, account, plan
 * details, web page, ineligible and provisioning fragments, plus the delete call history and exit
 * trial dialogs. The base and preference dialogs are inherited, and the builder takes four
 * modules.
 */
package com.quavidex.aegis.di.app.screen.activity;

import com.quavidex.aegis.ui.login.IneligibleFragment;
import com.quavidex.aegis.ui.login.ProvisioningUpgradeFragment;
import com.quavidex.aegis.ui.plusTrial.ExitTrialDialogFragment;
import com.quavidex.aegis.ui.setting.DeleteCallHistoryDialog;
import com.quavidex.aegis.ui.setting.MainSettingsFragment;
import com.quavidex.aegis.ui.setting.ManageAccountFragment;
import com.quavidex.aegis.ui.setting.PlanDetailsFragment;
import com.quavidex.aegis.ui.setting.SettingsActivity;
import com.quavidex.aegis.ui.setting.WebPageFragment;

public interface SettingsComponent extends BaseInjector, PreferenceInjector {

    interface Builder {
        /**
         * Same argument order as the other module-taking builders: cache factory, data module,
         * repost module, performance reporter factory.
         */
        SettingsComponent build(app.cache.di.CacheFactory cacheFactory,
                                app.database.provider.DataModule dataModule,
                                app.repost.di.RepostModule repostModule,
                                app.cache.di.PerformanceReporterFactory performanceReporterFactory);
    }

    void injectSettingsActivity(SettingsActivity settingsActivity);
    void injectDeleteCallHistoryDialog(DeleteCallHistoryDialog deleteCallHistoryDialog);
    void injectManageAccountFragment(ManageAccountFragment manageAccountFragment);
    void injectPlanDetailsFragment(PlanDetailsFragment planDetailsFragment);
    void injectMainSettingsFragment(MainSettingsFragment mainSettingsFragment);
    void injectIneligibleFragment(IneligibleFragment ineligibleFragment);
    /**
     * ExitTrialDialogFragment comes from the plusTrial package but is filled here, not in
     * PlusTrialComponent.
     */
    void injectExitTrialDialogFragment(ExitTrialDialogFragment exitTrialDialogFragment);
    void injectProvisioningFragment(ProvisioningUpgradeFragment provisioningUpgradeFragment);

    /**
     * Same signature as AboutSettingsComponent.injectPreference, for WebPageFragment.
     */
    void injectPreference(WebPageFragment webPageFragment);
}
