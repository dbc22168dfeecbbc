/*
 * Static setter that stores a ViewModelProvider.Factory in ManageAccountFragment's package-visible
 * viewModelProviderFactory field.
 */
package com.quavidex.aegis.ui.setting;

import androidx.lifecycle.ViewModelProvider;

public final class PlanDowngradeInjector {
    public static void injectViewModelFactory(ManageAccountFragment target, ViewModelProvider.Factory factory) {
        target.viewModelProviderFactory = factory;
    }
}
