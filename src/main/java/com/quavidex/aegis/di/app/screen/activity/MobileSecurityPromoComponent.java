/*
 * Injection interface for MobileSecurityPromoActivity alone, plus the inherited base dialogs.
 */
package com.quavidex.aegis.di.app.screen.activity;

import com.quavidex.aegis.ui.mspromo.MobileSecurityPromoActivity;

public interface MobileSecurityPromoComponent extends BaseInjector {
    interface Builder {
        /**
         * Needs the same four modules as MainScreenComponent's builder, even though it injects a
         * single activity.
         */
        MobileSecurityPromoComponent build(app.cache.di.CacheFactory cacheFactory,
                                           app.database.provider.DataModule dataModule,
                                           app.repost.di.RepostModule repostModule,
                                           app.cache.di.PerformanceReporterFactory performanceReporterFactory);
    }

    void injectMobileSecurityPromoActivity(MobileSecurityPromoActivity mobileSecurityPromoActivity);
}
