/*
 * Sets the CallerIdDao field on a CleanCacheService directly, so this must run before the service
 * reads that field.
 */
package com.quavidex.client.callerid.job.services;

import com.quavidex.client.callerid.dao.CallerIdDao;

public final class CleanCacheServiceInjector {
    public static void injectDao(CleanCacheService service, CallerIdDao callerIdDao) {
        service.callerIdDao = callerIdDao;
    }
}
