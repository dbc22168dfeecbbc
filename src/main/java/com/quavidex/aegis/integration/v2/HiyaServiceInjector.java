/*
 * Static setters that each write one dependency straight into HiyaService's package-private
 * fields, bypassing any constructor. Until all five have been set, the service's binder methods
 * find the missing dependency null.
 */
package com.quavidex.aegis.integration.v2;

import com.quavidex.aegis.config.AppConfig;
import com.quavidex.aegis.manager.AegisPreferences;
import com.quavidex.aegis.service.OemBlockHandler;
import app.callerid.spec.CallerIdSpecController;

public final class HiyaServiceInjector {

    public static void setHeaderProvider(HiyaService hiyaService, AppConfig headerProvider){
        hiyaService.headerProvider = headerProvider;
    }

    public static void setApiClient(HiyaService hiyaService, CallerIdSpecController apiClient){
        hiyaService.apiClient = apiClient;
    }


    public static void setCallerIdMapper(HiyaService hiyaService, CallerIdMapper callerIdMapper) {
        hiyaService.callerIdMapper = callerIdMapper;
    }

    public static void setCacheStore(HiyaService hiyaService, OemBlockHandler cacheStore) {
        hiyaService.cacheStore = cacheStore;
    }

    /**
     * The preferences object lands in the field HiyaService calls subscriptionManager, which it
     * uses for registration, tier and AAR version.
     */
    public static void setSubscriptionManager(HiyaService hiyaService, AegisPreferences aegisPreferences){
        hiyaService.subscriptionManager  = aegisPreferences;
    }
}
