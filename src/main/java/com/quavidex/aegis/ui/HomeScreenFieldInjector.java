/*
 * Static setters that assign the launch router, the AppSettings and the ViewModelProvider.Factory
 * directly to HomeScreenActivity fields; each only stores the reference.
 */
package com.quavidex.aegis.ui;

import androidx.lifecycle.ViewModelProvider;

import com.quavidex.aegis.preferences.AppSettings;
import com.quavidex.aegis.provisioning.LaunchIntentRouter;

public final class HomeScreenFieldInjector {
    public static void setProvisioningHelper(HomeScreenActivity instance, LaunchIntentRouter provisioningHelper) {
        instance.router = provisioningHelper;
    }

    /**
     * The AppSettings lands in the sharedPreferences field.
     */
    public static void setFeatureFlags(HomeScreenActivity instance, AppSettings featureFlags) {
        instance.sharedPreferences = featureFlags;
    }

    public static void setViewModelFactory(HomeScreenActivity instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelProviderFactory = viewModelFactory;
    }
}
