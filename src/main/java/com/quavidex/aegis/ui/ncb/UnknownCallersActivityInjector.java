/*
 * Static member injection for UnknownCallersActivity: each method assigns one dependency to one
 * activity field, namely the dialogs helper, the UnknownCallersManager, the
 * NonContactBlockingPresenter or the UnknownCallersStore. Use each method's parameter type, not
 * its name, to see which field it fills.
 */
package com.quavidex.aegis.ui.ncb;

import com.quavidex.aegis.manager.ncb.UnknownCallersManager;
import com.quavidex.aegis.manager.ncb.UnknownCallersStore;
import com.quavidex.aegis.ui.ncb.dialogs.UnknownCallersDialogs;
import com.quavidex.aegis.ui.ncb.presenters.NonContactBlockingPresenter;

public final class UnknownCallersActivityInjector {
  public static void injectDialogFactory(UnknownCallersActivity instance,
      UnknownCallersDialogs confirmationDialog) {
    instance.unknownCallersConfirmationDialog = confirmationDialog;
  }

  public static void injectBlockManager(UnknownCallersActivity instance,
      UnknownCallersManager settingsManager) {
    instance.settingsManager = settingsManager;
  }

  public static void injectCallerFilter(UnknownCallersActivity instance,
      NonContactBlockingPresenter presenter) {
    instance.unknownCallersPresenter = presenter;
  }

  public static void injectCallLogManager(UnknownCallersActivity instance,
      UnknownCallersStore uiStateManager) {
    instance.unknownCallersUIStateManager = uiStateManager;
  }
}
