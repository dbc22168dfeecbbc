package com.quavidex.aegis.di2;

import android.app.job.JobScheduler;
import android.content.Context;

import f.a.a;

/**
 * Factory for {@link JobScheduler} objects, provided by
 * {@link JobSchedulingModule#getJobScheduler(Context)}.
 */
public final class JobSchedulerFactory implements d.b.b_2<JobScheduler> {

    /**
     * Provider of the Context dependency.
     */
    private final a<Context> contextProvider;

    public JobSchedulerFactory(a<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static JobSchedulerFactory create(a<Context> contextProvider) {
        return new JobSchedulerFactory(contextProvider);
    }

    /**
     * Creates {@link JobScheduler} through
     * {@link JobSchedulingModule#getJobScheduler(Context)} and checks it is not null.
     */
    public static JobScheduler provideJobScheduler(Context context) {
        // Whatever the module returns, including null, is passed to d.b.d_2.d before it is
        // returned.
        JobScheduler scheduler = JobSchedulingModule.getJobScheduler(context);
        d.b.d_2.d(scheduler);
        return scheduler;
    }

    @Override
    public JobScheduler get() {
        // Reads the context provider on every get(), so each call does a new system service
        // lookup.
        return provideJobScheduler(contextProvider.get());
    }
}
