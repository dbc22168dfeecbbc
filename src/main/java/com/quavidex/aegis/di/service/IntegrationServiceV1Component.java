/*
 * Declares the component that injects the V1 HiyaService; unlike the no-argument factories, its
 * factory needs a CacheFactory, DataModule, RepostModule and PerformanceReporterFactory, which
 * AppComponentImpl creates anew from the application on each call.
 */
package com.quavidex.aegis.di.service;

import app.cache.di.CacheFactory;
import app.cache.di.PerformanceReporterFactory;
import app.database.provider.DataModule;
import app.repost.di.RepostModule;

import com.quavidex.aegis.integration.v1.HiyaService;

/**
 * Integration service V1 component
 */
public interface IntegrationServiceV1Component {
    void inject(HiyaService service);

    interface IntegrationServiceV1ComponentFactory {
        IntegrationServiceV1Component create(CacheFactory cacheFactory,
                DataModule dataModule,
                RepostModule repostModule,
                PerformanceReporterFactory performanceReporterFactory);
    }
}
