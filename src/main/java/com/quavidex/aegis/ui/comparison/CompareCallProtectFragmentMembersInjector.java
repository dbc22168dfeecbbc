/*
 * Static setters that write injected dependencies into CompareCallProtectFragment's
 * package-private fields, which is why those fields are not private. Each method assigns exactly
 * one field and does no checks, so a null argument leaves that field null.
 */
package com.quavidex.aegis.ui.comparison;

import androidx.lifecycle.ViewModelProvider;

import com.quavidex.aegis.manager.AegisPreferences;
import com.quavidex.aegis.manager.RemoteConfigManager;
import com.quavidex.aegis.ui.common.ComponentFactory;
import com.quavidex.aegis.ui.common.errordialog.ApiErrorHandler;
import com.quavidex.aegis.util.EventBus;

public final class CompareCallProtectFragmentMembersInjector {
    /**
     * The ComponentFactory later builds both the comparison adapter and the sectioned adapter in
     * loadFeatures and setupAdapter.
     */
    public static void injectAdapterFactory(CompareCallProtectFragment instance, ComponentFactory componentFactory) {
        instance.adapterFactory = componentFactory;
    }

    public static void injectFeatureFlags(CompareCallProtectFragment instance, RemoteConfigManager remoteConfigManager) {
        instance.featureFlags = remoteConfigManager;
    }

    public static void injectEventBus(CompareCallProtectFragment instance, EventBus eventBus) {
        instance.eventBus = eventBus;
    }

    public static void injectErrorHandler(CompareCallProtectFragment instance, ApiErrorHandler apiErrorHandler) {
        instance.errorHandler = apiErrorHandler;
    }

    public static void injectDataManager(CompareCallProtectFragment instance, AegisPreferences aegisPreferences) {
        instance.dataManager = aegisPreferences;
    }

    /**
     * Must be set before the fragment's onCreate, which builds the view model from this factory.
     */
    public static void injectViewModelFactory(CompareCallProtectFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
