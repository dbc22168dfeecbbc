/*
 * Declares the component that injects the V2 HiyaService; its factory must be given the four
 * module objects CacheFactory, DataModule, RepostModule and PerformanceReporterFactory, which
 * AppComponentImpl builds from the application for each request.
 */
package com.quavidex.aegis.di.service;

import app.cache.di.CacheFactory;
import app.cache.di.PerformanceReporterFactory;
import app.database.provider.DataModule;
import app.repost.di.RepostModule;

import com.quavidex.aegis.integration.v2.HiyaService;

/**
 * Integration service V2 component
 */
public interface IntegrationServiceV2Component {
    void inject(HiyaService service);

    interface IntegrationServiceV2ComponentFactory {
        IntegrationServiceV2Component create(CacheFactory cacheFactory,
                DataModule dataModule,
                RepostModule repostModule,
                PerformanceReporterFactory performanceReporterFactory);
    }
}
