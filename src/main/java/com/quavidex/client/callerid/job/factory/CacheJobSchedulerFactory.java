/*
 * Builds ProfileCacheJobScheduler objects for Dagger. The three providers are stored at
 * construction. Each get() pulls a Context, a Cache and a JobScheduler from them and hands them to
 * the static newInstance, which callers that already hold those values can also use directly.
 */
package com.quavidex.client.callerid.job.factory;

import android.app.job.JobScheduler;
import android.content.Context;

import com.quavidex.client.callerid.prefs.Cache;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class CacheJobSchedulerFactory implements Factory<ProfileCacheJobScheduler> {
    private final Provider<Context> contextProvider;

    private final Provider<Cache> cacheProvider;

    private final Provider<JobScheduler> schedulerProvider;

    public CacheJobSchedulerFactory(Provider<Context> contextProvider, Provider<Cache> cacheProvider, Provider<JobScheduler> schedulerProvider) {
        this.contextProvider = contextProvider;
        this.cacheProvider = cacheProvider;
        this.schedulerProvider = schedulerProvider;
    }

    public static CacheJobSchedulerFactory create(Provider<Context> contextProvider, Provider<Cache> cacheProvider, Provider<JobScheduler> schedulerProvider) {
        return new CacheJobSchedulerFactory(contextProvider, cacheProvider, schedulerProvider);
    }

    public static ProfileCacheJobScheduler newInstance(Context context, Cache cache, JobScheduler scheduler) {
        return new ProfileCacheJobScheduler(context, cache, scheduler);
    }

    @Override
    public ProfileCacheJobScheduler get() {
        // Every call asks each provider again, so whether the same Cache or JobScheduler is reused
        // depends on how those providers are scoped, not on this factory. Arguments keep the
        // constructor order: context, cache, scheduler.
        return newInstance(contextProvider.get(), cacheProvider.get(), schedulerProvider.get());
    }
}
