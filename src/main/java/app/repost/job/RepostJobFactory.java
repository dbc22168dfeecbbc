package app.repost.job;

import android.app.job.JobScheduler;
import android.content.Context;

import d.b.b_2;

import f.a.a;

/**
 * Repost factory
 */
public final class RepostJobFactory implements b_2<UploadJobScheduler> {
    private final a<Context> context;
    private final a<JobScheduler> scheduler;

    public RepostJobFactory(a<Context> context, a<JobScheduler> scheduler) {
        this.context = context;
        this.scheduler = scheduler;
    }

    public static RepostJobFactory create(a<Context> context, a<JobScheduler> scheduler) {
        return new RepostJobFactory(context, scheduler);
    }

    @Override
    public UploadJobScheduler get() {
        // Both providers are read again on every get(), context first and then scheduler, and a
        // new UploadJobScheduler is built each time.
        return provideInstance(context.get(), scheduler.get());
    }

    public static UploadJobScheduler provideInstance(Context context, JobScheduler scheduler) {
        return new UploadJobScheduler(context, scheduler);
    }
}
