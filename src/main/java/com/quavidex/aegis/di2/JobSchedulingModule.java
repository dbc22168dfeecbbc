package com.quavidex.aegis.di2;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;

import com.quavidex.aegis.config.AppConfig;
import com.quavidex.aegis.service.RemoteConfigSyncService;
import com.quavidex.aegis.util.Defaults;

/**
 * Provides the job scheduler and the job info used to run
 * {@link RemoteConfigSyncService} periodically.
 */
public abstract class JobSchedulingModule {

    /**
     * Provides the system service of JobScheduler type.
     */
    static JobScheduler getJobScheduler(Context context) {
        // getSystemService may return null. This method passes that result on unchanged.
        return (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
    }

    /**
     * Provides a persisted periodic job that needs a network connection.
     * Its period is {@link Defaults#DEFAULT_CACHE_AGE} times 1000 ms,
     * or 30 seconds in debug mode.
     */
    static JobInfo buildJobInfo(Context context, AppConfig config) {
        // Converts to milliseconds. If DEFAULT_CACHE_AGE were 3600, the period would be 3,600,000
        // ms, which is one hour.
        long cacheAge = Defaults.DEFAULT_CACHE_AGE * 1000;
        // Adjust for debugging

        if (config.isDebug()) {
            // Debug config replaces the default period with 30,000 ms.
            cacheAge = 30_000;
        }

        // Scheduling another job from this app with id 9001 replaces this one. setPersisted(true)
        // requires the app to hold the boot completed permission.
        JobInfo.Builder builder = new JobInfo.Builder(9001, new ComponentName(context.getPackageName(),
                RemoteConfigSyncService.class.getName()))
                .setPeriodic(cacheAge)
                .setPersisted(true)
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
        return builder.build();
    }
}
