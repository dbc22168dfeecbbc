/*
 * Static setters for the four package-private injected fields of LookupUpsellFragment, each
 * copying its argument into one field with no checks. setPreferences fills the EventBus field and
 * setNavigator fills the ApiErrorHandler field. The fragment's onCreate reads viewModelFactory, so
 * that field has to be set by then.
 */
package com.quavidex.aegis.ui.lookup;

import androidx.lifecycle.ViewModelProvider;

import com.quavidex.aegis.manager.AegisPreferences;
import com.quavidex.aegis.ui.common.errordialog.ApiErrorHandler;
import com.quavidex.aegis.util.EventBus;

public final class LookupUpsellFragmentFieldSetter {
    public static void setPreferences(LookupUpsellFragment instance, EventBus preferences) {
        instance.preferences = preferences;
    }

    public static void setNavigator(LookupUpsellFragment instance, ApiErrorHandler navigator) {
        instance.navigator = navigator;
    }

    public static void setSubscriptionManager(LookupUpsellFragment instance, AegisPreferences subscriptionManager) {
        instance.subscriptionManager = subscriptionManager;
    }

    public static void setViewModelFactory(LookupUpsellFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
