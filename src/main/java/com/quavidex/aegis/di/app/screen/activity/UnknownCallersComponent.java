/*
 * Injection interface for UnknownCallersActivity, with only the base dialogs inherited.
 */
package com.quavidex.aegis.di.app.screen.activity;

import com.quavidex.aegis.ui.ncb.UnknownCallersActivity;

public interface UnknownCallersComponent extends BaseInjector {

    interface Builder {
        /**
         * Takes the same four modules, in the same order, as MainScreenComponent's builder.
         */
        UnknownCallersComponent build(app.cache.di.CacheFactory cacheFactory,
                                      app.database.provider.DataModule dataModule,
                                      app.repost.di.RepostModule repostModule,
                                      app.cache.di.PerformanceReporterFactory performanceReporterFactory);
    }

    void injectUnknownCallersActivity(UnknownCallersActivity unknownCallersActivity);
}
