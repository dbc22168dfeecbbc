/*
 * Builds a new SmartBlockViewModel for Dagger on every request. The constructor, or create, stores
 * five providers. Each get() pulls one value from every provider and passes them to newInstance,
 * which calls the view model constructor. Nothing is cached here.
 */
package com.quavidex.aegis.factory;

import com.quavidex.aegis.analytics.EventCallbacks;
import com.quavidex.aegis.manager.AegisPreferences;
import com.quavidex.aegis.manager.BlockedNumberManager;
import com.quavidex.aegis.manager.PhoneBlockManager;
import com.quavidex.aegis.ui.common.errordialog.ApiErrorHandler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActionViewModelFactory implements Factory<SmartBlockViewModel> {
    /**
     * The fields hold providers rather than values, so each dependency is resolved again on every
     * get().
     */
    private final Provider<EventCallbacks> analyticsProvider;

    private final Provider<PhoneBlockManager> sessionProvider;

    private final Provider<BlockedNumberManager> registrationProvider;

    private final Provider<AegisPreferences> preferencesProvider;

    private final Provider<ApiErrorHandler> viewProvider;

    public ActionViewModelFactory(Provider<EventCallbacks> analyticsProvider, Provider<PhoneBlockManager> sessionProvider, Provider<BlockedNumberManager> registrationProvider, Provider<AegisPreferences> preferencesProvider, Provider<ApiErrorHandler> viewProvider) {
        this.analyticsProvider = analyticsProvider;
        this.sessionProvider = sessionProvider;
        this.registrationProvider = registrationProvider;
        this.preferencesProvider = preferencesProvider;
        this.viewProvider = viewProvider;
    }

    /**
     * Only wraps the constructor and keeps the same positional argument order.
     */
    public static ActionViewModelFactory create(Provider<EventCallbacks> analyticsProvider, Provider<PhoneBlockManager> sessionProvider, Provider<BlockedNumberManager> registrationProvider, Provider<AegisPreferences> preferencesProvider, Provider<ApiErrorHandler> viewProvider) {
        return new ActionViewModelFactory(analyticsProvider, sessionProvider, registrationProvider, preferencesProvider, viewProvider);
    }

    /**
     * Lets callers that already hold the five dependencies build the view model without providers.
     * The argument order must match the SmartBlockViewModel constructor.
     */
    public static SmartBlockViewModel newInstance(EventCallbacks analytics, PhoneBlockManager phoneBlockManager, BlockedNumberManager blockedNumberManager, AegisPreferences preferences, ApiErrorHandler apiErrorHandler) {
        return new SmartBlockViewModel(analytics, phoneBlockManager, blockedNumberManager, preferences, apiErrorHandler);
    }

    @Override
    public SmartBlockViewModel get() {
        // The providers are called left to right in argument order.
        return newInstance(analyticsProvider.get(), sessionProvider.get(), registrationProvider.get(), preferencesProvider.get(), viewProvider.get());
    }
}
