/*
 * Compares the version code saved in AppSettings with the installed package's version code and, on
 * a mismatch, stores the installed one, first clearing stored call logs when the saved code is
 * old. The constructor reads both codes once, so checkVersionUpgrade acts on the values seen at
 * construction.
 */
package com.quavidex.aegis.manager;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.quavidex.aegis.data.db.room.contacts.LocalDataStore;
import com.quavidex.aegis.preferences.AppSettings;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import timber.log.Timber;

public class AppVersionTracker {
    private final LocalDataStore database;
    protected int currentVersion;
    private final int savedVersion;
    private final AppSettings versionStore;

    public AppVersionTracker(LocalDataStore localDataStore, Context context, AppSettings appSettings) {
        this.database = localDataStore;
        this.versionStore = appSettings;
        this.savedVersion = this.versionStore.getCurrentAppVersionCode();

        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // If the lookup fails, currentVersion keeps its default of 0, so any non-zero saved
            // code counts as a mismatch and 0 is then stored.
            this.currentVersion = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException exception) {
            Timber.e(exception, "Tried to get package info from a non-existent package name. Package name requested: %s", context.getPackageName());
        } catch (NullPointerException exception2) {
            Timber.e(exception2, "Cannot initialize currentVersion with provided Context.");
        }
    }

    /**
     * Any difference triggers a write, downgrades included; equal codes leave everything
     * untouched.
     */
    public void checkVersionUpgrade() {
        if (this.savedVersion != this.currentVersion) {
            // Upgrades from versions before 10513 clear the stored call logs
            if (this.savedVersion < 10513) {
                // Runs on a background thread, and the new version is stored without waiting for
                // the clear. For example, saved 10400 and current 10600 clear the call logs and
                // store 10600.
                ExecutorService executor = Executors.newSingleThreadExecutor();
                executor.execute(this.database::clearCallLogs);
                executor.shutdown();
            }
            // Because savedVersion is fixed at construction, a tracker built after this write sees
            // matching codes and skips both the clear and the write.
            this.versionStore.setCurrentAppVersionCode(this.currentVersion);
        }
    }
}
