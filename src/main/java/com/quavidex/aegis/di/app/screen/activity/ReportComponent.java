/*
 * Injection interface for the report flow: the report activity, the spam category and submit
 * fragments, and the dialog for blocking a reported caller.
 */
package com.quavidex.aegis.di.app.screen.activity;

import com.quavidex.aegis.ui.submitreport.BlockReportedCallerDialog;
import com.quavidex.aegis.ui.submitreport.ReportActivity;
import com.quavidex.aegis.ui.submitreport.SpamCategoryFragment;
import com.quavidex.aegis.ui.submitreport.SubmitReportFragment;

public interface ReportComponent extends BaseInjector, PreferenceInjector {

    interface Builder {
        /**
         * Takes no module arguments, unlike the cache-backed builders such as
         * ContactDetailComponent's.
         */
        ReportComponent build();
    }

    void injectReportActivity(ReportActivity reportActivity);
    void injectBlockReportedCallerDialog(BlockReportedCallerDialog blockReportedCallerDialog);
    void injectSpamCategoryFragment(SpamCategoryFragment spamCategoryFragment);
    void injectSubmitReportFragment(SubmitReportFragment submitReportFragment);
}
