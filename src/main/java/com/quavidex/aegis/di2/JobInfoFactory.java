package com.quavidex.aegis.di2;

import android.app.job.JobInfo;
import android.content.Context;

import com.quavidex.aegis.config.AppConfig;

import f.a.a;

/**
 * Builds the job info for the remote config sync job from a context and the app config.
 */
public final class JobInfoFactory implements d.b.b_2<JobInfo> {
    private final a<Context> contextProvider;
    private final a<AppConfig> configProvider;

    public JobInfoFactory(a<Context> contextProvider, a<AppConfig> configProvider) {
        this.contextProvider = contextProvider;
        this.configProvider = configProvider;
    }

    public static JobInfoFactory create(a<Context> contextProvider, a<AppConfig> configProvider) {
        return new JobInfoFactory(contextProvider, configProvider);
    }

    /**
     * Both arguments go straight to JobSchedulingModule.buildJobInfo, so the debug period rule
     * lives there.
     */
    public static JobInfo provideJobInfo(Context context, AppConfig config) {
        JobInfo info = JobSchedulingModule.buildJobInfo(context, config);
        d.b.d_2.d(info);
        return info;
    }

    @Override
    public JobInfo get() {
        // Reads both providers on every get(), so a changed debug flag is picked up by the next
        // call.
        return provideJobInfo(contextProvider.get(), configProvider.get());
    }
}
