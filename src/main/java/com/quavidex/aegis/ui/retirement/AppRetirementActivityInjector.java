/*
 * Static member injection for AppRetirementActivity: one method stores a RemoteConfigManager and
 * the other a ViewModel factory, each assigned straight into a field.
 */
package com.quavidex.aegis.ui.retirement;

import androidx.lifecycle.ViewModelProvider;

import com.quavidex.aegis.manager.RemoteConfigManager;

public final class AppRetirementActivityInjector {
  public static void injectManager(AppRetirementActivity instance,
      RemoteConfigManager remoteConfigManager) {
    instance.remoteConfigManager = remoteConfigManager;
  }

  public static void injectViewModelFactory(AppRetirementActivity instance,
      ViewModelProvider.Factory viewModelProviderFactory) {
    instance.viewModelProviderFactory = viewModelProviderFactory;
  }
}
