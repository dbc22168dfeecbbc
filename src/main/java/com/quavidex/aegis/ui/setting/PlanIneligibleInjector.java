/*
 * Static setter that stores a ViewModelProvider.Factory in PlanDetailsFragment's package-visible
 * viewModelProviderFactory field.
 */
package com.quavidex.aegis.ui.setting;

import androidx.lifecycle.ViewModelProvider;

public final class PlanIneligibleInjector {
    public static void injectViewModelFactory(PlanDetailsFragment target, ViewModelProvider.Factory factory) {
        target.viewModelProviderFactory = factory;
    }
}
