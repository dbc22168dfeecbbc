/*
 * Application that builds the dependency graph at startup and then runs a fixed sequence of launch
 * tasks in onCreate. Those tasks cover logging, RxJava error handling, a remote config sync job,
 * install analytics, database setup, accessibility analytics, a version check, an ad id fetch,
 * exit-reason logging and an app-open counter. It also acts as CacheProvider and AppProvider,
 * returning its SdkConfigProvider as the session. It keeps the current BaseActivity and a ready
 * flag that other code sets. Every launch task after initComponent dereferences injected fields,
 * so initComponent, which calls inject on the app component, has to run first.
 */
package com.quavidex.aegis;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Application;
import android.app.ApplicationExitInfo;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.os.Build;
import android.view.accessibility.AccessibilityManager;

import sdk.core.client.integration.ComponentFactory;
import app.api.config.ComponentProvider;
import sdk.core.common.app.provider.AppProvider;

import com.google.common.collect.Sets;
import com.quavidex.aegis.analytics.EventReporter;
import com.quavidex.aegis.config.AppConfig;
import com.quavidex.aegis.data.db.room.HiyaRoomDatabaseProvider;
import com.quavidex.aegis.di3.ComponentAccessor;
import com.quavidex.aegis.di.app.AppComponent;
import com.quavidex.aegis.di.app.AppComponentImpl;
import com.quavidex.aegis.di.app.screen.ScreenComponent;
import com.quavidex.aegis.exception.RxErrorFilter;
import com.quavidex.aegis.integration.SdkConfigProvider;
import com.quavidex.aegis.manager.AdvertisingIdFetcher;
import com.quavidex.aegis.manager.AppVersionTracker;
import com.quavidex.aegis.manager.CrashlyticsTree;
import com.quavidex.aegis.preferences.AppSettings;
import com.quavidex.aegis.ui.common.BaseActivity;
import com.quavidex.client.callerid.job.di.CacheProvider;
import com.quavidex.client.support.logging.LoggingConfig;

import java.util.List;
import java.util.Set;

public class HiyaApplication extends Application implements CacheProvider, AppProvider {

    private ScreenComponent component;
    private boolean isReady = false;
    private BaseActivity currentScreen = null;
    /**
     * Cap for the stored app-opened count: scheduleRecurringWork stops incrementing once the count
     * reaches 4.
     */
    private static int minPendingJobs = 4;

    AppConfig buildConfig;
    CrashlyticsTree fileLoggingTree;
    JobScheduler jobScheduler;
    JobInfo syncJobInfo;
    EventReporter analytics;
    HiyaRoomDatabaseProvider database;
    AdvertisingIdFetcher adIdManager;
    AppSettings preferences;
    AppVersionTracker sessionManager;

    /**
     * Created with this application and shared three ways: it is wrapped in the ComponentFactory,
     * injected into the screen component, and returned by getSession.
     */
    protected SdkConfigProvider integration = new SdkConfigProvider(this);

    @Override
    public ComponentProvider getSession() {
        return integration;
    }

    public BaseActivity getCurrentScreen() {
        return currentScreen;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The order below matters: the error handler is installed before fetchAdIdOnLaunch
        // subscribes, so undelivered errors from that chain already reach the filter.
        initComponent();
        setupRxErrorHandler();
        initLogging();
        scheduleRemoteConfigSync();
        handleFirstLaunch();
        initRealm();
        enableFeatures();
        configureAccessibility();
        startSession();
        fetchAdIdOnLaunch();
        logLastExitReason();
        scheduleRecurringWork();
    }

    public ScreenComponent getComponent() {
        return component;
    }

    public void setCurrentScreen(BaseActivity currentScreen) {
        this.currentScreen = currentScreen;
    }

    public void setReady(boolean ready) {
        isReady = ready;
    }

    public boolean isReady() {
        return isReady;
    }

    /**
     * Swaps the screen component and injects the given config into it, but leaves the integration
     * field unchanged, so getSession still returns the original provider.
     */
    public void setComponent(ScreenComponent component, SdkConfigProvider integrationConfig) {
        this.component = component;
        component.injectIntegration(integrationConfig);
    }

    private void configureAccessibility() {
        AccessibilityManager am = (AccessibilityManager) this.getSystemService(Context.ACCESSIBILITY_SERVICE);
        // getSystemService can return null. Analytics is reported only when accessibility is on,
        // with a flag saying whether touch exploration is active.
        if (am != null && am.isEnabled()) {
            analytics.onAccessibilityUsage(am.isTouchExplorationEnabled());
        }
    }

    private void startSession() {
        sessionManager.checkVersionUpgrade();
    }

    protected void initLogging() {
        // Throws IllegalStateException at startup if injection left the tree unset, before init
        // would hit a null.
        com.google.common.base.Preconditions.checkState(fileLoggingTree != null);
        fileLoggingTree.init();
        // Debug builds plant the debug tree, release builds the app's own tree
        if (buildConfig.isDebug()) {
            timber.log.Timber.plant(new timber.log.Timber.DebugTree());
        } else {
            timber.log.Timber.plant(fileLoggingTree);
        }
    }

    protected void initComponent() {
        // This application is passed as both build arguments, then injected, and the screen
        // component is built from a factory wrapping this and integration.
        AppComponent appComponent = AppComponentImpl.builder().build(this, this);
        appComponent.inject(this);
        component = appComponent.getScreenBuilder()
                .build(new ComponentFactory(this, integration));
        // ComponentAccessor receives a separate AppComponentImpl built directly from this
        // application, not the instance used for injection above.
        ComponentAccessor.setComponent(
                new com.quavidex.aegis.di.app.AppComponentImpl(this));
        component.injectIntegration(integration);
    }

    protected void scheduleRemoteConfigSync() {
        // Scheduling only when job 9001 is not already pending keeps each launch from rescheduling
        // an existing sync job.
        if (needsJobScheduling()) {
            scheduleJob(syncJobInfo, "Failed to schedule RemoteConfigSyncJob");
        }
    }

    @SuppressLint("CheckResult")
    protected void fetchAdIdOnLaunch() {
        // Fire-and-forget: the Disposable is discarded, hence the lint suppression. Success and
        // failure are both only logged, so a failed fetch never affects startup.
        adIdManager.syncAdvertisingId()
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .subscribe(() -> timber.log.Timber.d("adId fetch completed on application launch"), throwable -> timber.log.Timber.d(throwable, "adId fetch failed on application launch"));
    }

    protected void initRealm() {
        // Realm must be initialised with the application context before any Realm use. getDatabase
        // is called for its effect, and its result is dropped.
        io.realm.Realm.init(getApplicationContext());
        database.getDatabase();
    }

    private void enableFeatures() {
        preferences.setAccountProvisioningChecked(true);
    }

    private void logLastExitReason() {
        // Requires API level R (30) or higher because getHistoricalProcessExitReasons first
        // appears there. With pid 0 it matches all processes of the package, and maxNum 1 returns
        // only the most recent exit.
        if ((buildConfig.isDebug() || LoggingConfig.Companion.isEnabled()) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            if (activityManager != null) {
                List<ApplicationExitInfo> history = activityManager.getHistoricalProcessExitReasons(getPackageName(), 0, 1);
                if (!history.isEmpty()) {
                    ApplicationExitInfo exitInfo = history.get(0);
                    timber.log.Timber.tag("LAST_EXIT").d("Reason: %d", exitInfo.getReason());
                    timber.log.Timber.tag("LAST_EXIT").d("Timestamp: %d", exitInfo.getTimestamp());
                    timber.log.Timber.tag("LAST_EXIT").d("Description: %s", exitInfo.getDescription());
                }
            }
        }
    }

    public static HiyaApplication from(Context context) {
        // Throws ClassCastException if the process's Application is not a HiyaApplication.
        return (HiyaApplication) context.getApplicationContext();
    }

    private void scheduleJob(JobInfo jobInfo, String jobName) {
        int result = jobScheduler.schedule(jobInfo);
        // A failed schedule is only logged, using a fresh ExceptionInInitializerError to carry a
        // stack trace and jobName as the message. Startup carries on.
        if (result == JobScheduler.RESULT_FAILURE) {
            timber.log.Timber.e(new ExceptionInInitializerError(), jobName);
        }
    }

    private void handleFirstLaunch() {
        // One-shot: clearing the flag after the event makes later launches skip the report.
        if (preferences.shouldSendInstallData()) {
            analytics.onInstallationType();
            preferences.setSendInstallData(false);
        }
    }

    private void setupRxErrorHandler() {
        final RxErrorFilter rxErrorFilter = new RxErrorFilter(buildConfig.isDebug());
        // setErrorHandler would throw IllegalStateException after lockdown, so only a warning is
        // logged.
        if (io.reactivex.rxjava3.plugins.RxJavaPlugins.isLockdown()) {
            timber.log.Timber.w("RxJavaPlugins3 is locked down. Custom error handler not set.");
        } else {
            io.reactivex.rxjava3.plugins.RxJavaPlugins.setErrorHandler(throwable -> {
                // Errors the filter marks as fatal are rethrown wrapped, which crashes the app.
                // All others are logged and swallowed.
                if (rxErrorFilter.shouldCrash(throwable)) {
                    throw new RuntimeException(throwable);
                }
                timber.log.Timber.e(throwable, "Unhandled exception received");
            });
        }
    }

    // True when no pending job with id 9001 exists yet
    private boolean needsJobScheduling() {
        Set<Integer> ids = Sets.newHashSet();
        // An empty pending list gives an empty set, so the method returns true and the job is
        // scheduled.
        List<JobInfo> pendingJobs = jobScheduler.getAllPendingJobs();
        for (JobInfo jobInfo : pendingJobs) {
            ids.add(jobInfo.getId());
        }
        return !ids.contains(9001);
    }

    private void scheduleRecurringWork() {
        // Example: a stored count of 3 becomes 4; on later launches 4 < 4 is false, so the count
        // stays at 4.
        if (preferences.getAppOpenedCount() < minPendingJobs) {
            preferences.incrementAppOpenedCount();
        }
    }
}
