/*
 * Declares the component that injects LookupServiceImpl; creating it requires the same four module
 * objects as the integration components, passed in the order CacheFactory, DataModule,
 * RepostModule, PerformanceReporterFactory.
 */
package com.quavidex.aegis.di.service;

import app.cache.di.CacheFactory;
import app.cache.di.PerformanceReporterFactory;
import app.database.provider.DataModule;
import app.repost.di.RepostModule;

import com.quavidex.aegis.service.LookupServiceImpl;

/**
 * Lookup service component
 */
public interface LookupServiceComponent {
    void inject(LookupServiceImpl service);

    interface LookupServiceComponentFactory {
        LookupServiceComponent create(CacheFactory cacheFactory,
                DataModule dataModule,
                RepostModule repostModule,
                PerformanceReporterFactory performanceReporterFactory);
    }
}
