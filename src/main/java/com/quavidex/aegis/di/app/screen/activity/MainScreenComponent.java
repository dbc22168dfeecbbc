/*
 * Injection interface for the main screen activity and the fragments and dialogs it hosts. These
 * are the call log, the block tab and custom blocking dialog, lookup history, upsell and limit
 * dialog, the expired plus and expired trial dialogs, and the permissions dialog. Its builder
 * needs four modules, while AppComponent.mainScreenComponent returns the same type with none.
 */
package com.quavidex.aegis.di.app.screen.activity;

import com.quavidex.aegis.billing.ExpiredPlusDialog;
import com.quavidex.aegis.ui.MainScreenActivity;
import com.quavidex.aegis.ui.calllog.CallLogFragment;
import com.quavidex.aegis.ui.common.errordialog.PermissionsNeededDialog;
import com.quavidex.aegis.ui.customblock.BlockTabFragment;
import com.quavidex.aegis.ui.customblock.CustomBlockingDialogFragment;
import com.quavidex.aegis.ui.lookup.LookupHistoryFragment;
import com.quavidex.aegis.ui.lookup.LookupLimitDialogFragment;
import com.quavidex.aegis.ui.lookup.LookupUpsellFragment;
import com.quavidex.aegis.ui.plusTrial.ExpiredTrialDialogFragment;

public interface MainScreenComponent extends BaseInjector, PreferenceInjector {

    interface Builder {
        /**
         * Modules go in the order cache factory, data module, repost module, performance reporter
         * factory, as on the other module-taking builders.
         */
        MainScreenComponent build(app.cache.di.CacheFactory cacheFactory,
                                  app.database.provider.DataModule dataModule,
                                  app.repost.di.RepostModule repostModule,
                                  app.cache.di.PerformanceReporterFactory performanceReporterFactory);
    }
    void injectMainScreenActivity (MainScreenActivity mainScreenActivity);
    void injectCallLogFragment(CallLogFragment callLogFragment);
    void injectCustomBlockingDialogFragment(CustomBlockingDialogFragment customBlockingDialogFragment);
    void injectBlockTabFragment(BlockTabFragment blockTabFragment);
    void injectLookupUpsellFragment(LookupUpsellFragment lookupUpsellFragment);
    void injectLookupHistoryFragment(LookupHistoryFragment lookupHistoryFragment);
    void injectLookupLimitDialogFragment(LookupLimitDialogFragment lookupLimitDialogFragment);
    /**
     * ExpiredPlusDialog comes from the billing package, unlike the ui fragments listed with it.
     */
    void injectExpiredPlusDialog(ExpiredPlusDialog expiredPlusDialog);
    void injectExpiredTrialDialogFragment(ExpiredTrialDialogFragment expiredTrialDialogFragment);
    /**
     * Shared with ContactDetailComponent and CustomBlockListComponent.
     */
    void injectPermissionsNeededDialog(PermissionsNeededDialog permissionsNeededDialog);
}
