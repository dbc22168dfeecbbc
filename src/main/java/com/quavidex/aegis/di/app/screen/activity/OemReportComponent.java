/*
 * Injection interface for OEMReportActivity, with the base and preference dialogs inherited, built
 * without arguments.
 */
package com.quavidex.aegis.di.app.screen.activity;

import com.quavidex.aegis.ui.oems.OEMReportActivity;

public interface OemReportComponent extends BaseInjector, PreferenceInjector {

    interface Builder {
        OemReportComponent build();
    }

    void injectOemReportActivity(OEMReportActivity oemReportActivity);
}
