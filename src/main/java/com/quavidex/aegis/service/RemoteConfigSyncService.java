/*
 * JobService for job id 9001 that fetches remote config when the device is online, then marks the
 * job finished without a reschedule whether the fetch succeeds or fails.
 */
package com.quavidex.aegis.service;

import android.app.job.JobParameters;
import android.app.job.JobService;

import com.quavidex.aegis.di3.ComponentAccessor;
import com.quavidex.aegis.di.service.RemoteConfigSyncComponent;
import com.quavidex.aegis.manager.RemoteConfigManager;
import com.quavidex.aegis.util.ConnectionMonitor;

import timber.log.Timber;

public final class RemoteConfigSyncService extends JobService {
    ConnectionMonitor networkUtils;
    RemoteConfigManager remoteConfig;

    private RemoteConfigSyncComponent remoteConfigComponent;

    @Override
    public void onCreate() {
        remoteConfigComponent = ComponentAccessor.getRemoteConfigSyncComponent();
        remoteConfigComponent.inject(this);
        super.onCreate();
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        final int id = params.getJobId();

        Timber.d("onStart RemoteConfigSyncService time: %d", System.currentTimeMillis());

        if (9001 != id) {
            Timber.e(new UnsupportedOperationException("Unrecognized Job ID"), "Unrecognized Job ID %s", id);
            return true;
        }

        if (!networkUtils.isOnline()) {
            Timber.d("RemoteConfigSyncService was started with a network connection, but the network is not online.");
            // Passing true asks JobScheduler to reschedule, so an offline start retries later
            // instead of being dropped.
            jobFinished(params, true);
            return true;
        }

        // doOnComplete and doOnError both finish the job without a reschedule. Returning true
        // tells JobScheduler the work continues after onStartJob returns.
        remoteConfig
                .fetchConfigCompletable()
                .doOnComplete(() -> finishJob(params))
                .doOnError(e -> finishJob(params))
                .subscribe(() -> { },
                        this::logRemoteConfigFailure);
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        Timber.d("onStop RemoteConfigSyncService time: %d", System.currentTimeMillis());
        // Returning false means a job stopped by the system is not rescheduled.
        return false;
    }

    private void finishJob(JobParameters params) {
        jobFinished(params, false);
    }

    private void logRemoteConfigFailure(Throwable e) {
        // Failures are logged only when Play Services are available; otherwise they pass silently.
        if (remoteConfig.isPlayServicesAvailable()) {
            Timber.e(e, "Remote config failed with exception: %s", e.getMessage());
        }
    }
}
