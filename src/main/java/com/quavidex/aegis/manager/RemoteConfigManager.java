/*
 * Wraps Firebase Remote Config. The constructor rejects a null instance and at once registers
 * in-app defaults and fetch settings, so getString returns those defaults until a fetch has been
 * activated. fetchConfigCompletable runs fetchAndActivate on each subscription and completes once
 * the task finishes. It logs a failure only when Play services are available and the error is not
 * a retryable network or installations error. The defaults cover minimum and recommended versions,
 * update alert text, a feature comparison JSON and retirement texts, with most strings taken from
 * app resources.
 */
package com.quavidex.aegis.manager;

import android.content.Context;

import com.att.callprotect.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.Task;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.firebase.installations.FirebaseInstallationsException;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigClientException;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.quavidex.aegis.config.AppConfig;
import com.quavidex.aegis.exception.HiyaGenericException;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableEmitter;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

public class RemoteConfigManager {
    private final FirebaseRemoteConfig firebaseConfig;
    private final Context context;
    private final AppConfig appConfig;

    public RemoteConfigManager(Context context, FirebaseRemoteConfig firebaseConfig, AppConfig appConfig) {
        // The check runs before any field is set, so a null instance throws
        // IllegalArgumentException with this message.
        Preconditions.checkArgument(firebaseConfig != null, "Tried to initialize RemoteConfigManager, but fireBaseRemoteConfig was null");
        Timber.d("RemoteConfigManager initialized");
        this.firebaseConfig = firebaseConfig;
        this.context = context;
        this.appConfig = appConfig;
        initialize();
    }

    private void applyFetchSettings() {
        FirebaseRemoteConfigSettings.Builder remoteSettings = new FirebaseRemoteConfigSettings.Builder();
        // Only debug builds shorten the minimum fetch interval to 60 seconds; other builds keep
        // the library's default interval.
        if (appConfig.isDebug()) {
            remoteSettings.setMinimumFetchIntervalInSeconds(60L);
        }
        // Settings and defaults are applied asynchronously, and the constructor does not wait for
        // either task.
        firebaseConfig.setConfigSettingsAsync(remoteSettings.build());
    }

    private void setDefaults() {
        Map<String, Object> remoteConfigDefaults = new HashMap<String, Object>();
        // One integer serves as the default for both the required and the recommended version, so
        // the two keys agree until fetched values replace them.
        int appVersion = 10409;

        remoteConfigDefaults.put("android_minimum_required_version", appVersion);
        remoteConfigDefaults.put("android_minimum_recommended_version", appVersion);
        remoteConfigDefaults.put("force_update_store_url", context.getString(R.string.force_update_store_url));
        remoteConfigDefaults.put("force_update_alert_title", context.getString(R.string.force_update_alert_title));
        remoteConfigDefaults.put("force_update_alert_message", context.getString(R.string.force_update_alert_message));
        // The default is an empty JSON object, so the value is valid JSON even before any fetch.
        remoteConfigDefaults.put("feature_comparison_android", "{}");
        remoteConfigDefaults.put("app_retirement_title", context.getString(R.string.app_retiring_title));
        remoteConfigDefaults.put("app_retirement_message_p1", context.getString(R.string.app_retiring_message_p1));
        remoteConfigDefaults.put("app_retirement_message_p2", context.getString(R.string.app_retiring_message_p2));
        remoteConfigDefaults.put("app_retirement_details_p1", context.getString(R.string.app_retiring_details_p1));
        remoteConfigDefaults.put("app_retirement_details_p2", context.getString(R.string.app_retiring_details_p2));
        remoteConfigDefaults.put("app_retirement_details_p3", context.getString(R.string.app_retiring_details_p3));

        firebaseConfig.setDefaultsAsync(remoteConfigDefaults);
    }

    /**
     * Defaults are registered before fetch settings; both run once, from the constructor.
     */
    private void initialize() {
        setDefaults();
        applyFetchSettings();
    }


    /**
     * True only for a client exception whose cause is an IOException or an installations failure.
     * fetchConfig does not log such failures as errors.
     */
    private boolean isRetryableFetchError(Throwable error) {
        return error instanceof FirebaseRemoteConfigClientException && error != null && (error.getCause() instanceof IOException || error.getCause() instanceof FirebaseInstallationsException);
    }

    /**
     * The emitter completes whether or not the fetch task succeeds; the failure listener offers
     * an error only while the emitter is still open.
     */
    private void fetchConfig(CompletableEmitter e) {
        firebaseConfig.fetchAndActivate().addOnCompleteListener(new com.google.android.gms.tasks.OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(Task<Boolean> task) {
                if (task.isSuccessful()) {
                    Timber.d("Remote config fetched");
                } else if (isPlayServicesAvailable() && !isRetryableFetchError(task.getException())) {
                    // When the task reports no exception, a new exception with an empty message is
                    // used, so Timber always receives a throwable.
                    Timber.e(task.getException() != null ? task.getException() : new HiyaGenericException(""), "Remote config complete, but task not successful");
                }
                e.onComplete();
            }
        }).addOnFailureListener(error -> e.tryOnError(error));
    }

    public Completable fetchConfigCompletable() {
        // Nothing is fetched until subscription, and each subscription starts its own fetch.
        return Completable.create(this::fetchConfig);
    }

    public String getString(String key) {
        Timber.d("Getting string %s from Firebase Remote Config", key);
        // The key is checked after the log line, so a null or empty key is logged before
        // IllegalArgumentException is thrown.
        Preconditions.checkArgument(!Strings.isNullOrEmpty(key));
        return firebaseConfig.getString(key);
    }

    public boolean isPlayServicesAvailable() {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        // True only when Play services report SUCCESS for this context. Any other status, such as
        // an update being required, counts as unavailable.
        return apiAvailability != null && apiAvailability.isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }
}
