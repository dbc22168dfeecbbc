/*
 * Writes the three package-private dependencies of ViewAllActivitiesFragment: the contact info
 * manager, the adapter factory and the preferences that supply the carrier. Each method is a plain
 * field assignment, and all three must run before onActivityCreated uses the fields.
 */
package com.quavidex.aegis.ui.contactdetails;

import com.quavidex.aegis.manager.AegisPreferences;
import com.quavidex.aegis.manager.ContactInfoManager;
import com.quavidex.aegis.ui.common.ComponentFactory;

public final class ViewAllActivitiesFragmentInjector {
  public static void injectViewModel(ViewAllActivitiesFragment instance,
      ContactInfoManager viewModel) {
    instance.viewModel = viewModel;
  }

  public static void injectAdapterFactory(ViewAllActivitiesFragment instance,
      ComponentFactory adapterFactory) {
    instance.adapterFactory = adapterFactory;
  }

  public static void injectContactRepository(ViewAllActivitiesFragment instance,
      AegisPreferences contactRepository) {
    instance.contactRepository = contactRepository;
  }
}
