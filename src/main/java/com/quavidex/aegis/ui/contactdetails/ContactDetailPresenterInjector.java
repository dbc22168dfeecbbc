/*
 * Assigns the package-private recyclerViewAdapterFactory and viewModelProviderFactory fields of
 * ReportLogFragment; each method is a plain field write with no checks.
 */
package com.quavidex.aegis.ui.contactdetails;

import androidx.lifecycle.ViewModelProvider;

import com.quavidex.aegis.ui.common.ComponentFactory;

public final class ContactDetailPresenterInjector {
  public static void injectRecyclerViewAdapterFactory(ReportLogFragment instance,
      ComponentFactory recyclerViewAdapterFactory) {
    instance.recyclerViewAdapterFactory = recyclerViewAdapterFactory;
  }

  public static void injectViewModelProviderFactory(ReportLogFragment instance,
      ViewModelProvider.Factory viewModelProviderFactory) {
    instance.viewModelProviderFactory = viewModelProviderFactory;
  }
}
