/*
 * Static setters that store a ConnectionMonitor and a RemoteConfigManager directly in fields of a
 * RemoteConfigSyncService; each just assigns the reference, with no checks.
 */
package com.quavidex.aegis.service;

import com.quavidex.aegis.manager.RemoteConfigManager;
import com.quavidex.aegis.util.ConnectionMonitor;

public final class RemoteConfigSyncFieldInjector {
    public static void setConfigStore(RemoteConfigSyncService instance, ConnectionMonitor configStore) {
        instance.networkUtils = configStore;
    }

    public static void setRemoteConfigManager(RemoteConfigSyncService instance, RemoteConfigManager remoteConfigManager) {
        instance.remoteConfig = remoteConfigManager;
    }
}
