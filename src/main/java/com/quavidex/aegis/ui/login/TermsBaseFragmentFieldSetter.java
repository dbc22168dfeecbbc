package com.quavidex.aegis.ui.login;

import androidx.lifecycle.b0;

/**
 * Stores the factory that TermsBaseFragment.onAttach uses to create its view model.
 */
public final class TermsBaseFragmentFieldSetter {
  public static void injectViewModelFactory(TermsBaseFragment instance, b0.b_2 viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
