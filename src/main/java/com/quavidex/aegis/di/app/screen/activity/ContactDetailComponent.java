/*
 * Injection interface for the contact detail activity and its fragments: report log, blocked
 * detail, all activities, call log detail and contact detail, plus the permissions dialog. Like
 * MainScreenComponent, its builder takes four modules.
 */
package com.quavidex.aegis.di.app.screen.activity;

import com.quavidex.aegis.ui.common.errordialog.PermissionsNeededDialog;
import com.quavidex.aegis.ui.contactdetails.BlockedContactDetailFragment;
import com.quavidex.aegis.ui.contactdetails.CallLogDetailFragment;
import com.quavidex.aegis.ui.contactdetails.ContactDetailActivity;
import com.quavidex.aegis.ui.contactdetails.ContactDetailFragment;
import com.quavidex.aegis.ui.contactdetails.ReportLogFragment;
import com.quavidex.aegis.ui.contactdetails.ViewAllActivitiesFragment;

public interface ContactDetailComponent extends BaseInjector, PreferenceInjector {

    interface Builder {
        /**
         * Takes its modules in the order cache factory, data module, repost module, performance
         * reporter factory, the same order used by the other module-taking builders such as
         * MainScreenComponent's.
         */
        ContactDetailComponent build(app.cache.di.CacheFactory cacheFactory,
                                     app.database.provider.DataModule dataModule,
                                     app.repost.di.RepostModule repostModule,
                                     app.cache.di.PerformanceReporterFactory performanceReporterFactory);
    }

    void injectContactDetailActivity(ContactDetailActivity contactDetailActivity);
    void injectReportLogFragment(ReportLogFragment reportLogFragment);
    void injectBlockedContactDetailFragment(BlockedContactDetailFragment blockedContactDetailFragment);
    void injectViewAllActivitiesFragment(ViewAllActivitiesFragment viewAllActivitiesFragment);
    void injectCallLogDetailFragment(CallLogDetailFragment callLogDetailFragment);
    void injectContactDetailFragment(ContactDetailFragment contactDetailFragment);
    /**
     * CustomBlockListComponent and MainScreenComponent declare the same PermissionsNeededDialog
     * injection, so each of those screens can host it.
     */
    void injectPermissionsNeededDialog(PermissionsNeededDialog permissionsNeededDialog);
}
