/*
 * Supplies CleanCacheJobCanceller instances. The constructor, or create, stores a Context provider
 * and a JobScheduler provider. get() reads both on every call and passes them through newInstance,
 * the same static path open to code that already holds the values.
 */
package com.quavidex.client.callerid.job.factory;

import android.app.job.JobScheduler;
import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class JobSchedulerManagerFactory implements Factory<CleanCacheJobCanceller> {
    private final Provider<Context> contextProvider;

    private final Provider<JobScheduler> schedulerProvider;

    public JobSchedulerManagerFactory(Provider<Context> contextProvider, Provider<JobScheduler> schedulerProvider) {
        this.contextProvider = contextProvider;
        this.schedulerProvider = schedulerProvider;
    }

    public static JobSchedulerManagerFactory create(Provider<Context> contextProvider, Provider<JobScheduler> schedulerProvider) {
        return new JobSchedulerManagerFactory(contextProvider, schedulerProvider);
    }

    public static CleanCacheJobCanceller newInstance(Context context, JobScheduler scheduler) {
        return new CleanCacheJobCanceller(context, scheduler);
    }

    @Override
    public CleanCacheJobCanceller get() {
        // Nothing is cached here, so two get() calls build two separate cancellers.
        return newInstance(contextProvider.get(), schedulerProvider.get());
    }
}
