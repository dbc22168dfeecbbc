/*
 * Declares the component that injects a RemoteConfigSyncService, and a factory that creates it
 * with no arguments.
 */
package com.quavidex.aegis.di.service;

import com.quavidex.aegis.service.RemoteConfigSyncService;

/**
 * Remote config sync component
 */
public interface RemoteConfigSyncComponent {
    void inject(RemoteConfigSyncService service);

    interface RemoteConfigSyncComponentFactory {
        RemoteConfigSyncComponent create();
    }
}
