/*
 * Copies the given view model factory into a provisioning fragment's field, overwriting any
 * earlier value.
 */
package com.quavidex.aegis.provisioning;

import androidx.lifecycle.ViewModelProvider;

public final class LifecycleBinder {
    public static void bind(BaseProvisioningFragment fragment, ViewModelProvider.Factory factory) {
        fragment.viewModelProviderFactory = factory;
    }
}
