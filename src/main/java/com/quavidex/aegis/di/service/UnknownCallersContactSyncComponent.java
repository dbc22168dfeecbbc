/*
 * Declares the component that injects an UnknownCallersContactSyncService, together with a factory
 * whose create method takes no arguments.
 */
package com.quavidex.aegis.di.service;

import com.quavidex.aegis.service.ncb.UnknownCallersContactSyncService;

/**
 * Unknown callers contact sync component
 */
public interface UnknownCallersContactSyncComponent {
    void inject(UnknownCallersContactSyncService service);

    interface UnknownCallersContactSyncComponentFactory {
        UnknownCallersContactSyncComponent create();
    }
}
