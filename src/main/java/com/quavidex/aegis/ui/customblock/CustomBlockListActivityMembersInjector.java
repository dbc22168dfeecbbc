/*
 * Assigns five dependencies into fields of a CustomBlockListActivity through static setters, one
 * field per method. Each setter writes its argument straight into the instance field with no null
 * check. A later call for the same field overwrites the earlier value, so the activity sees
 * whatever was written last.
 */
package com.quavidex.aegis.ui.customblock;

import androidx.lifecycle.ViewModelProvider;

import com.quavidex.aegis.manager.AegisPreferences;
import com.quavidex.aegis.ui.common.ComponentFactory;

public final class CustomBlockListActivityMembersInjector {
  public static void injectPresenter(CustomBlockListActivity instance,
      CustomBlockListPresenter blockListPresenter) {
    instance.blockListPresenter = blockListPresenter;
  }

  /**
   * The value written is a BlockedItemsAdapter, stored in the activity's customBlockListAdapter
   * field.
   */
  public static void injectMapper(CustomBlockListActivity instance,
      BlockedItemsAdapter customBlockListAdapter) {
    instance.customBlockListAdapter = customBlockListAdapter;
  }

  public static void injectController(CustomBlockListActivity instance, ComponentFactory uiHelper) {
    instance.uiHelper = uiHelper;
  }

  public static void injectManager(CustomBlockListActivity instance,
      AegisPreferences userAccountManager) {
    instance.userAccountManager = userAccountManager;
  }

  public static void injectViewModelFactory(CustomBlockListActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelProviderFactory = viewModelFactory;
  }
}
