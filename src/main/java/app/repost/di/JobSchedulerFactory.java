package app.repost.di;

import android.app.job.JobScheduler;

import d.b.b_2;
import d.b.d_2;

public final class JobSchedulerFactory implements b_2<JobScheduler> {
    private final RepostModule module;

    public JobSchedulerFactory(RepostModule module) {
        this.module = module;
    }

    public static JobSchedulerFactory create(RepostModule module) {
        return new JobSchedulerFactory(module);
    }

    @Override
    public JobScheduler get() {
        return provideInstance(module);
    }

    /**
     * The scheduler comes from provideJobScheduler on every get(); the factory keeps only the
     * module, never a scheduler.
     */
    public static JobScheduler provideInstance(RepostModule module) {
        JobScheduler scheduler = module.provideJobScheduler();
        d_2.d(scheduler);
        return scheduler;
    }
}
