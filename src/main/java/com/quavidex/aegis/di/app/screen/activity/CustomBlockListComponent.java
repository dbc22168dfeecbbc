/*
 * Injection interface for the custom block list activity, its manual block dialog and the
 * permissions dialog. It extends only BaseInjector, so it has no RemovePlanDialogFragment method.
 */
package com.quavidex.aegis.di.app.screen.activity;

import com.quavidex.aegis.ui.common.errordialog.PermissionsNeededDialog;
import com.quavidex.aegis.ui.customblock.CustomBlockListActivity;
import com.quavidex.aegis.ui.customblock.ManualBlockDialogFragment;

public interface CustomBlockListComponent extends BaseInjector {

    interface Builder {
        /**
         * Same four-module signature and argument order as ContactDetailComponent's builder.
         */
        CustomBlockListComponent build(app.cache.di.CacheFactory cacheFactory,
                                       app.database.provider.DataModule dataModule,
                                       app.repost.di.RepostModule repostModule,
                                       app.cache.di.PerformanceReporterFactory performanceReporterFactory);
    }

    void injectCustomBlockListActivity(CustomBlockListActivity customBlockListActivity);
    /**
     * The manual block dialog is filled from this component, so it gets the same modules the
     * activity was built with.
     */
    void injectManualBlockDialogFragment(ManualBlockDialogFragment manualBlockDialogFragment);
    void injectPermissionsNeededDialog(PermissionsNeededDialog permissionsNeededDialog);
}
