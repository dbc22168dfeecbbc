/*
 * Dagger factory for the Android JobScheduler. get resolves the Context again on each call and
 * passes it to provide, which asks JobSchedulerProvider. A null result is rejected by
 * checkNotNullFromProvides, which throws a NullPointerException instead of injecting null.
 */
package com.quavidex.client.callerid.job.di;

import android.app.job.JobScheduler;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class JobSchedulerFactory implements Factory<JobScheduler> {
    private final Provider<Context> contextProvider;

    public JobSchedulerFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static JobSchedulerFactory create(Provider<Context> contextProvider) {
        return new JobSchedulerFactory(contextProvider);
    }

    public static JobScheduler provide(Context context) {
        JobScheduler jobScheduler = JobSchedulerProvider.getJobScheduler(context);
        Preconditions.checkNotNullFromProvides(jobScheduler);
        return jobScheduler;
    }

    @Override
    public JobScheduler get() {
        return provide(contextProvider.get());
    }
}
