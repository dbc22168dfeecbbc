/*
 * Static setters that write dependencies straight into package-visible fields of a
 * LookupServiceImpl, one field per method, so whatever builds the service can fill it after
 * construction. Each method only stores the reference: nothing is checked, a null argument leaves
 * the field null, and a second call replaces the earlier value. The class keeps no state, so the
 * calls can run in any order.
 */
package com.quavidex.aegis.service;

import app.callerid.spec.CallerIdSpecController;

import com.quavidex.aegis.analytics.EventReporter;
import com.quavidex.aegis.manager.AegisPreferences;
import com.quavidex.aegis.manager.CallerIdHelper;
import com.quavidex.aegis.manager.HiddenContactManager;
import com.quavidex.aegis.model.mapper.NameIdRequestMapper;
import com.quavidex.aegis.util.ApiErrorMapper;
import com.quavidex.aegis.util.EventBus;

public final class LookupServiceFieldInjector {
    public static void setLookupManager(LookupServiceImpl instance, CallerIdHelper lookupManager) {
        instance.callerIdManager = lookupManager;
    }

    public static void setMapper(LookupServiceImpl instance, NameIdRequestMapper mapper) {
        instance.requestMapper = mapper;
    }

    /**
     * The ApiErrorMapper goes into errorClassifier; the parameter name does not describe what is
     * stored.
     */
    public static void setPreferences(LookupServiceImpl instance, ApiErrorMapper preferences) {
        instance.errorClassifier = preferences;
    }

    public static void setAnalytics(LookupServiceImpl instance, EventReporter analytics) {
        instance.analyticsTracker = analytics;
    }

    public static void setSubscriptionManager(LookupServiceImpl instance, HiddenContactManager subscriptionManager) {
        instance.contactsManager = subscriptionManager;
    }

    public static void setNetworkClient(LookupServiceImpl instance, CallerIdSpecController networkClient) {
        instance.lookupClient = networkClient;
    }

    /**
     * The OemBlockHandler goes into oemBlockHandler.
     */
    public static void setCacheStore(LookupServiceImpl instance, OemBlockHandler cacheStore) {
        instance.oemBlockHandler = cacheStore;
    }

    public static void setLogger(LookupServiceImpl instance, EventBus logger) {
        instance.errorNotifier = logger;
    }

    public static void setSettingsManager(LookupServiceImpl instance, AegisPreferences settingsManager) {
        instance.settings = settingsManager;
    }
}
