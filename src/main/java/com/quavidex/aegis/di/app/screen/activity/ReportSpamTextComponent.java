/*
 * Injection interface for ReportSpamTextActivity with the base dialogs, built from a no-argument
 * Builder.
 */
package com.quavidex.aegis.di.app.screen.activity;

import com.quavidex.aegis.ui.ReportSpamTextActivity;

public interface ReportSpamTextComponent extends BaseInjector {

    interface Builder {
        ReportSpamTextComponent build();
    }

    void injectReportSpamTextActivity(ReportSpamTextActivity reportSpamTextActivity);
}
