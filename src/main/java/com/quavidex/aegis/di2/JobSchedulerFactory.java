package com.quavidex.aegis.di2;

import android.app.job.JobScheduler;
import android.content.Context;

import javax.inject.Provider;

/**
 * Factory for {@link JobScheduler} objects, provided by
 * {@link JobSchedulingModule#getJobScheduler(Context)}.
 */
public final class JobSchedulerFactory implements dagger.internal.Factory<JobScheduler> {

    /**
     * Provider of the Context dependency.
     */
    private final Provider<Context> contextProvider;

    public JobSchedulerFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static JobSchedulerFactory create(Provider<Context> contextProvider) {
        return new JobSchedulerFactory(contextProvider);
    }

    /**
     * Creates {@link JobScheduler} through
     * {@link JobSchedulingModule#getJobScheduler(Context)} and checks it is not null.
     */
    public static JobScheduler provideJobScheduler(Context context) {
        // Whatever the module returns, including null, is passed to Preconditions.checkNotNullFromProvides before it is
        // returned.
        JobScheduler scheduler = JobSchedulingModule.getJobScheduler(context);
        dagger.internal.Preconditions.checkNotNullFromProvides(scheduler);
        return scheduler;
    }

    @Override
    public JobScheduler get() {
        // Reads the context provider on every get(), so each call does a new system service
        // lookup.
        return provideJobScheduler(contextProvider.get());
    }
}
