/*
 * Static setters that write five dependencies into fields of a BlockTabFragment, one field per
 * method. They do no checks, so a repeated call replaces the earlier value.
 */
package com.quavidex.aegis.ui.customblock;

import androidx.lifecycle.ViewModelProvider;

import com.quavidex.aegis.preferences.AppSettings;
import com.quavidex.aegis.ui.common.ComponentFactory;
import com.quavidex.aegis.ui.common.tier.TierProviderFactory;
import com.quavidex.aegis.ui.ncb.presenters.ContactUploadPresenter;

public final class CustomBlockListFragmentMembersInjector {
  /**
   * Stores the ComponentFactory argument in the fragment's recyclerViewAdapterFactory field.
   */
  public static void injectDialogController(
      BlockTabFragment instance, ComponentFactory recyclerViewAdapterFactory) {
    instance.recyclerViewAdapterFactory = recyclerViewAdapterFactory;
  }

  /**
   * Stores the AppSettings argument in the fragment's sharedPreferences field.
   */
  public static void injectAnalyticsTracker(BlockTabFragment instance, AppSettings sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  /**
   * Stores the ContactUploadPresenter argument in the fragment's unknownCallersSectionPresenter
   * field.
   */
  public static void injectNcbRouter(BlockTabFragment instance, ContactUploadPresenter unknownCallersSectionPresenter) {
    instance.unknownCallersSectionPresenter = unknownCallersSectionPresenter;
  }

  public static void injectViewModelFactory(BlockTabFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelProviderFactory = viewModelFactory;
  }

  /**
   * Stores the TierProviderFactory argument in the viewStrategyFactory field.
   */
  public static void injectCommonCallbacks(BlockTabFragment instance,
      TierProviderFactory viewStrategyFactory) {
    instance.viewStrategyFactory = viewStrategyFactory;
  }
}
