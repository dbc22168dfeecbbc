package com.quavidex.aegis.di.app.screen.activity;

import com.quavidex.aegis.ui.common.errordialog.PermissionsNeededDialog;
import com.quavidex.aegis.ui.customblock.CustomBlockListActivity;
import com.quavidex.aegis.ui.customblock.ManualBlockDialogFragment;

/**
 * Unlike ContactDetail and MainScreen, this one does not extend PreferenceInjector.
 */
public interface CustomBlockListComponent extends BaseInjector {

    interface Builder {
        /**
         * Same four argument types and order as the ContactDetail and MainScreen builders.
         */
        CustomBlockListComponent build(c.d.c.a.j.a cacheFactory,
                                       c.d.c.b.b.a dataModule,
                                       c.d.c.c.e.m_2 repostModule,
                                       c.d.c.a.j.h_2 performanceReporterFactory);
    }

    void injectCustomBlockListActivity(CustomBlockListActivity customBlockListActivity);
    void injectManualBlockDialogFragment(ManualBlockDialogFragment manualBlockDialogFragment);
    /**
     * Also declared on the ContactDetail and MainScreen components.
     */
    void injectPermissionsNeededDialog(PermissionsNeededDialog permissionsNeededDialog);
}
