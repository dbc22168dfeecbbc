/*
 * Assigns each dependency of a HiyaApplication by writing straight to its package-private fields,
 * with one static setter per field. No setter checks for null or enforces an order. The later
 * steps of HiyaApplication.onCreate dereference these fields, and initLogging fails fast if
 * fileLoggingTree is null, so every setter must run before those steps.
 */
package com.quavidex.aegis;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;

import com.quavidex.aegis.analytics.EventReporter;
import com.quavidex.aegis.config.AppConfig;
import com.quavidex.aegis.data.db.room.HiyaRoomDatabaseProvider;
import com.quavidex.aegis.manager.AdvertisingIdFetcher;
import com.quavidex.aegis.manager.AppVersionTracker;
import com.quavidex.aegis.manager.CrashlyticsTree;
import com.quavidex.aegis.preferences.AppSettings;

public final class ApplicationMembersInjector {

    public static void setAdIdManager(HiyaApplication instance, AdvertisingIdFetcher adIdManager) {
        instance.adIdManager = adIdManager;
    }

    public static void setFileLoggingTree(HiyaApplication instance,
                                          CrashlyticsTree fileLoggingTree) {
        instance.fileLoggingTree = fileLoggingTree;
    }

    public static void setDatabase(HiyaApplication instance,
                                   HiyaRoomDatabaseProvider database) {
        instance.database = database;
    }

    public static void setBuildConfig(
            HiyaApplication instance, AppConfig buildConfig) {
        instance.buildConfig = buildConfig;
    }

    public static void setAnalytics(
            HiyaApplication instance, EventReporter analytics) {
        instance.analytics = analytics;
    }

    public static void setJobScheduler(
            HiyaApplication instance, JobScheduler jobScheduler) {
        instance.jobScheduler = jobScheduler;
    }

    /**
     * The JobInfo stored here is what scheduleRemoteConfigSync passes to the JobScheduler when no
     * pending job has id 9001.
     */
    public static void setSyncJobInfo(
            HiyaApplication instance, JobInfo syncJobInfo) {
        instance.syncJobInfo = syncJobInfo;
    }

    public static void setSessionManager(
            HiyaApplication instance, AppVersionTracker sessionManager) {
        instance.sessionManager = sessionManager;
    }

    /**
     * The settings object serves two startup steps: it decides whether install data is sent, and
     * it holds the app-opened counter.
     */
    public static void setPreferences(HiyaApplication instance, AppSettings preferences) {
        instance.preferences = preferences;
    }
}
