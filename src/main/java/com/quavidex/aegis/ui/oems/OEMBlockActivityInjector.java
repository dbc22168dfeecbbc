/*
 * Static member injection for OEMBlockActivity: one method sets its OemBlockHandler and the other
 * its ViewModel factory, each by writing straight into a field.
 */
package com.quavidex.aegis.ui.oems;

import androidx.lifecycle.ViewModelProvider;

import com.quavidex.aegis.service.OemBlockHandler;

public final class OEMBlockActivityInjector {
  public static void injectBlockService(OEMBlockActivity instance,
      OemBlockHandler blockService) {
    instance.blockService = blockService;
  }

  public static void injectViewModelFactory(OEMBlockActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
