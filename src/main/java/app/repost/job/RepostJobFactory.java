/*
 * Builds an UploadJobScheduler from a Context and a JobScheduler, drawing both from their
 * providers on every get(). The result is a new instance each time, with no caching in this class.
 */
package app.repost.job;

import android.app.job.JobScheduler;
import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Repost factory
 */
public final class RepostJobFactory implements Factory<UploadJobScheduler> {
    private final Provider<Context> context;
    private final Provider<JobScheduler> scheduler;

    public RepostJobFactory(Provider<Context> context, Provider<JobScheduler> scheduler) {
        this.context = context;
        this.scheduler = scheduler;
    }

    public static RepostJobFactory create(Provider<Context> context, Provider<JobScheduler> scheduler) {
        return new RepostJobFactory(context, scheduler);
    }

    @Override
    public UploadJobScheduler get() {
        // The Context is obtained before the scheduler because arguments are evaluated left to
        // right, so a failure in the context provider stops the call before the scheduler provider
        // is reached.
        return provideInstance(context.get(), scheduler.get());
    }

    public static UploadJobScheduler provideInstance(Context context, JobScheduler scheduler) {
        return new UploadJobScheduler(context, scheduler);
    }
}
