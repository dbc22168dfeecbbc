/*
 * Supplies ServicePlansViewModel instances. get() reads the preferences, error handler and trial
 * manager providers in that order and hands the values to newInstance, which calls the view model
 * constructor. Every call creates a new view model, and the factory keeps only the three
 * providers.
 */
package com.quavidex.aegis.factory;

import com.quavidex.aegis.manager.AegisPreferences;
import com.quavidex.aegis.manager.TrialManager;
import com.quavidex.aegis.ui.common.errordialog.ApiErrorHandler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsViewModelFactory implements Factory<ServicePlansViewModel> {
    private final Provider<AegisPreferences> preferencesProvider;

    private final Provider<ApiErrorHandler> navigatorProvider;

    private final Provider<TrialManager> protectionProvider;

    public SettingsViewModelFactory(Provider<AegisPreferences> preferencesProvider, Provider<ApiErrorHandler> navigatorProvider, Provider<TrialManager> protectionProvider) {
        this.preferencesProvider = preferencesProvider;
        this.navigatorProvider = navigatorProvider;
        this.protectionProvider = protectionProvider;
    }

    /**
     * Only wraps the constructor, with the same argument order.
     */
    public static SettingsViewModelFactory create(Provider<AegisPreferences> preferencesProvider, Provider<ApiErrorHandler> navigatorProvider, Provider<TrialManager> protectionProvider) {
        return new SettingsViewModelFactory(preferencesProvider, navigatorProvider, protectionProvider);
    }

    /**
     * Builds the view model directly from ready values, without going through the providers.
     */
    public static ServicePlansViewModel newInstance(AegisPreferences preferences, ApiErrorHandler navigator, TrialManager protection) {
        return new ServicePlansViewModel(preferences, navigator, protection);
    }

    @Override
    public ServicePlansViewModel get() {
        // Each provider is asked once per call.
        return newInstance(preferencesProvider.get(), navigatorProvider.get(), protectionProvider.get());
    }
}
