/*
 * Sets the fragment's package-private adapterFactory and viewModelFactory fields; both must be set
 * before onAttach builds view models and onCreateView builds the adapter.
 */
package com.quavidex.aegis.ui.contactdetails;

import androidx.lifecycle.ViewModelProvider;

import com.quavidex.aegis.ui.common.ComponentFactory;

public final class ContactDetailFragmentInjector {
  public static void injectAdapterFactory(ContactDetailFragment instance,
      ComponentFactory adapterFactory) {
    instance.adapterFactory = adapterFactory;
  }

  public static void injectViewModelFactory(ContactDetailFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
