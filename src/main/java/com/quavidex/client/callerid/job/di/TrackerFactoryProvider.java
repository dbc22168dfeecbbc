/*
 * Dagger factory that asks the PerformanceModuleFactory for a new TrackerFactory on every get,
 * with no caching. It throws a NullPointerException through checkNotNullFromProvides if the module
 * returns null. JobComponentImpl uses it unwrapped for trackerFactoryProvider.
 */
package com.quavidex.client.callerid.job.di;

import com.quavidex.api.util.performance.TrackerFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TrackerFactoryProvider implements Factory<TrackerFactory> {
    private final PerformanceModuleFactory module;

    public TrackerFactoryProvider(PerformanceModuleFactory module) {
        this.module = module;
    }

    public static TrackerFactoryProvider create(PerformanceModuleFactory module) {
        return new TrackerFactoryProvider(module);
    }

    public static TrackerFactory provide(PerformanceModuleFactory module) {
        TrackerFactory tracker = module.createPerformanceModule();
        Preconditions.checkNotNullFromProvides(tracker);
        return tracker;
    }

    @Override
    public TrackerFactory get() {
        return provide(module);
    }
}
