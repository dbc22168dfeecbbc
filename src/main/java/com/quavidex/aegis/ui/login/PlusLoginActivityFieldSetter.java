/*
 * Static setters, each copying its argument straight into one field of a PlusLoginActivity, with
 * no checks or side effects.
 */
package com.quavidex.aegis.ui.login;

import com.quavidex.aegis.analytics.EventReporter;
import com.quavidex.aegis.ui.common.errordialog.ApiErrorHandler;
import com.quavidex.aegis.util.EventBus;

public final class PlusLoginActivityFieldSetter {
    public static void setAnalytics(PlusLoginActivity instance, EventReporter analytics) {
        instance.eventReporter = analytics;
    }

    public static void setUpgradePresenter(PlusLoginActivity instance, PlusUpgradePresenter upgradePresenter) {
        instance.plusUpgradePresenter = upgradePresenter;
    }

    /**
     * setPreferences fills the eventBus field with an EventBus, and setNavigator below fills
     * errorHandler with an ApiErrorHandler.
     */
    public static void setPreferences(PlusLoginActivity instance, EventBus preferences) {
        instance.eventBus = preferences;
    }

    public static void setNavigator(PlusLoginActivity instance, ApiErrorHandler navigator) {
        instance.errorHandler = navigator;
    }
}
