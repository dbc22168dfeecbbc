/*
 * Static setters that assign the sync scheduler and the UnknownCallersManager directly to fields
 * of an UnknownCallersContactUploadService; each stores the reference as given, null included, in
 * any order.
 */
package com.quavidex.aegis.service.ncb;

import com.quavidex.aegis.manager.ncb.UnknownCallersManager;

public final class UnknownCallersContactUploadFieldInjector {
    public static void setUploadHelper(UnknownCallersContactUploadService instance, UnknownCallersContactBlockingSyncScheduler uploadHelper) {
        instance.unknownCallersContactBlockingSyncScheduler = uploadHelper;
    }

    public static void setUploadManager(UnknownCallersContactUploadService instance, UnknownCallersManager uploadManager) {
        instance.unknownCallersManager = uploadManager;
    }
}
