/*
 * One static setter that assigns an UnknownCallersManager to the service's unknownCallersManager
 * field, with no checks.
 */
package com.quavidex.aegis.service.ncb;

import com.quavidex.aegis.manager.ncb.UnknownCallersManager;

public final class UnknownCallersContactSyncFieldInjector {
    public static void setContactSyncManager(UnknownCallersContactSyncService instance, UnknownCallersManager contactSyncManager) {
        instance.unknownCallersManager = contactSyncManager;
    }
}
