/*
 * Writes the given CacheManager straight into the service's cacheManager field, so the service
 * must not use that field before this static call runs.
 */
package com.quavidex.client.callerid.job.services;

import com.quavidex.client.callerid.job.CacheManager;

public final class ProfileCacheDownloadServiceInjector {
    public static void injectCacheManager(ProfileCacheDownloadService service, CacheManager cacheManager) {
        service.cacheManager = cacheManager;
    }
}
