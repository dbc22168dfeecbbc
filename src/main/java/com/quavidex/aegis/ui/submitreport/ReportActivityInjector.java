/*
 * Static setters that put the logout handler, event bus and error handler into ReportActivity's
 * package-private fields. subscribeReport checks that the event bus is set and onErrorAction uses
 * the logout handler, so these setters must run before the activity resumes.
 */
package com.quavidex.aegis.ui.submitreport;

import com.quavidex.aegis.manager.LogoutHandler;
import com.quavidex.aegis.ui.common.errordialog.ApiErrorHandler;
import com.quavidex.aegis.util.EventBus;

public final class ReportActivityInjector {
    public static void setBlockManager(final ReportActivity reportActivity, final LogoutHandler blockManager) {
        reportActivity.blockManager = blockManager;
    }
    
    public static void setReportContext(final ReportActivity reportActivity, final EventBus reportContext) {
        reportActivity.reportContext = reportContext;
    }
    
    public static void setPresenter(final ReportActivity reportActivity, final ApiErrorHandler presenter) {
        reportActivity.presenter = presenter;
    }
}
