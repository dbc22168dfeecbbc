/*
 * Static setters that fill SubscriptionUpdateActivity's package-private dependency fields. All
 * three must run before onResume, where presenter and appUtils are read, and before any logout
 * path, which reads accountManager.
 */
package com.quavidex.aegis.ui.common;

import com.quavidex.aegis.manager.LogoutHandler;
import com.quavidex.aegis.ui.common.errordialog.ApiErrorHandler;
import com.quavidex.aegis.util.EventBus;

public final class SubscriptionUpdateInjector {
    public static void injectAccountManager(SubscriptionUpdateActivity instance, LogoutHandler accountManager) {
        instance.accountManager = accountManager;
    }

    public static void injectAppUtils(SubscriptionUpdateActivity instance, EventBus appUtils) {
        instance.appUtils = appUtils;
    }

    public static void injectPresenter(SubscriptionUpdateActivity instance, ApiErrorHandler presenter) {
        instance.presenter = presenter;
    }

}
