/*
 * Dagger factory for the JobInfo that schedules RemoteConfigSyncService: get reads the current
 * Context and AppConfig from their providers and hands them to JobSchedulingModule.buildJobInfo,
 * which builds a persisted periodic job with id 9001 that needs any network.
 */
package com.quavidex.aegis.di2;

import android.app.job.JobInfo;
import android.content.Context;

import com.quavidex.aegis.config.AppConfig;

import javax.inject.Provider;

public final class JobInfoFactory implements dagger.internal.Factory<JobInfo> {
    private final Provider<Context> contextProvider;
    private final Provider<AppConfig> configProvider;

    public JobInfoFactory(Provider<Context> contextProvider, Provider<AppConfig> configProvider) {
        this.contextProvider = contextProvider;
        this.configProvider = configProvider;
    }

    public static JobInfoFactory create(Provider<Context> contextProvider, Provider<AppConfig> configProvider) {
        return new JobInfoFactory(contextProvider, configProvider);
    }

    public static JobInfo provideJobInfo(Context context, AppConfig config) {
        // The period depends on the config at call time: with isDebug true it is 30,000 ms,
        // otherwise DEFAULT_CACHE_AGE multiplied by 1000.
        JobInfo info = JobSchedulingModule.buildJobInfo(context, config);
        dagger.internal.Preconditions.checkNotNullFromProvides(info);
        return info;
    }

    @Override
    public JobInfo get() {
        return provideJobInfo(contextProvider.get(), configProvider.get());
    }
}
