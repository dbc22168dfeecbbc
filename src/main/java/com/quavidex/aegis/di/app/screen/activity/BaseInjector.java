/*
 * Common inject methods for the force-update dialog and three error dialogs. Screen components
 * inherit it, directly or through PreferenceInjector, which extends it too, so the component of
 * whichever screen hosts these dialogs can fill them.
 */
package com.quavidex.aegis.di.app.screen.activity;

import com.quavidex.aegis.ui.common.errordialog.ErrorAlertDialog;
import com.quavidex.aegis.ui.common.errordialog.ErrorDebuggerAlertDialog;
import com.quavidex.aegis.ui.common.errordialog.ErrorDebuggerInfoDialog;
import com.quavidex.aegis.ui.forceupdate.ForceUpdateDialogFragment;

public interface BaseInjector {

    void injectForceUpdateDialogFragment(ForceUpdateDialogFragment forceUpdateDialogFragment);
    void injectErrorDebuggerAlertDialog(ErrorDebuggerAlertDialog errorDebuggerAlertDialog);
    void injectErrorDebuggerInfoDialog(ErrorDebuggerInfoDialog errorDebuggerInfoDialog);
    void injectErrorAlertDialog(ErrorAlertDialog errorAlertDialog);
}
