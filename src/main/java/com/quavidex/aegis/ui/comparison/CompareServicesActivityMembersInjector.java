/*
 * Static setters that write injected dependencies into CompareServicesActivity's package-private
 * fields, one field per method. injectEventBus fills the field named bus, which subscribeToErrors
 * requires to be non-null.
 */
package com.quavidex.aegis.ui.comparison;

import com.quavidex.aegis.manager.LogoutHandler;
import com.quavidex.aegis.ui.common.errordialog.ApiErrorHandler;
import com.quavidex.aegis.ui.common.tier.TierProviderFactory;
import com.quavidex.aegis.util.EventBus;

public final class CompareServicesActivityMembersInjector {
    public static void injectSessionManager(CompareServicesActivity instance, LogoutHandler sessionManager) {
        instance.sessionManager = sessionManager;
    }

    public static void injectEventBus(CompareServicesActivity instance, EventBus eventBus) {
        instance.bus = eventBus;
    }

    public static void injectErrorHandler(CompareServicesActivity instance, ApiErrorHandler apiErrorHandler) {
        instance.errorHandler = apiErrorHandler;
    }

    /**
     * The factory is used once in onCreate to create the TierProvider.
     */
    public static void injectPlanManager(CompareServicesActivity instance, TierProviderFactory tierProviderFactory) {
        instance.planManager = tierProviderFactory;
    }
}
