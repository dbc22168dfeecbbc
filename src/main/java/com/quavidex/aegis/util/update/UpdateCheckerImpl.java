/*
 * Decides whether the installed app version needs a forced or an optional update, reading both
 * version thresholds and a store URL from RemoteConfigManager string settings. setCallback must be
 * called before onStatusChanged, or the check only logs and reports nothing. onStatusChanged
 * parses the thresholds, logs them with the installed version, and reports at most one event
 * through the callback.
 */
package com.quavidex.aegis.util.update;

import com.quavidex.aegis.manager.RemoteConfigManager;

public final class UpdateCheckerImpl implements Listener {
    private final RemoteConfigManager settings;
    private Listener.Callback listener;

    public UpdateCheckerImpl(RemoteConfigManager remoteConfigManager) {
        settings = remoteConfigManager;
    }

    @Override
    public void setCallback(Listener.Callback callback) {
        listener = callback;
    }

    /**
     * Strict comparison: equal versions are not greater, so an installed version that matches a
     * minimum needs no update.
     */
    public boolean isGreaterThan(int version, int otherVersion) {
        return version > otherVersion;
    }

    @Override
    public void onStatusChanged(int lastRecommendedVersion, int installedVersion) {
        // Integer.parseInt throws NumberFormatException unless the setting is a plain integer,
        // which ends the check before any logging or callback.
        int minRequiredVersion = Integer.parseInt(settings.getString("android_minimum_required_version"));
        int minRecommendedVersion = Integer.parseInt(settings.getString("android_minimum_recommended_version"));
        String storeUrl = settings.getString("force_update_store_url");

        timber.log.Timber.d(new StringBuffer()
                .append("check minRequiredVersion : ")
                .append(minRequiredVersion)
                .append("  minRecommendedVersion : ")
                .append(minRecommendedVersion)
                .append("  currentInstalledVersion : ")
                .append(installedVersion)
                .toString());

        // A required update is forced; a recommended one is offered unless it equals lastRecommendedVersion.
        if (listener != null) {
            // The required check runs first, so with required 105 and installed 100 the forced
            // event carries 105 even if the recommended minimum is higher.
            if (isGreaterThan(minRequiredVersion, installedVersion)) {
                listener.onEvent(storeUrl, true, minRequiredVersion);
            } else if (isGreaterThan(minRecommendedVersion, installedVersion) && minRecommendedVersion != lastRecommendedVersion) {
                listener.onEvent(storeUrl, false, minRecommendedVersion);
            }
        }
    }
}
