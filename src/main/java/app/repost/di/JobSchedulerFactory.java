/*
 * Supplies the JobScheduler that RepostModule provides, asking the module anew on each get().
 */
package app.repost.di;

import android.app.job.JobScheduler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class JobSchedulerFactory implements Factory<JobScheduler> {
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

    public static JobScheduler provideInstance(RepostModule module) {
        JobScheduler scheduler = module.provideJobScheduler();
        // A null scheduler from the module throws here rather than surfacing later as a failure
        // when a job is scheduled.
        Preconditions.checkNotNullFromProvides(scheduler);
        return scheduler;
    }
}
