/*
 * Extends the error alert with a neutral Detail button that opens ErrorDebuggerInfoDialog, passing
 * along the error type, action, code and body. buildDialog adds the button without a listener.
 * Once the dialog is shown, the button's view gets its own click handler, so the alert stays open
 * while the details appear. ErrorAlertFactory builds this subclass when its debug flag is set.
 */
package com.quavidex.aegis.ui.common.errordialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.att.callprotect.R;
import com.quavidex.aegis.ui.common.BaseActivity;

/**
 * Error alert with a neutral button that opens the error details dialog.
 */
public final class ErrorDebuggerAlertDialog extends ErrorAlertDialog {

  private void onDebuggerClicked(View view) {
    // Code and body come from the arguments the factory stored, and either may be null; the info
    // dialog then shows an empty string.
    showDebuggerDialog(
        ErrorDebuggerInfoDialog.newInstance(
            this.errorType, this.httpAction,
            requireArguments().getString("ERROR_ALERT_CODE_KEY"),
            requireArguments().getString("ERROR_ALERT_BODY_KEY")
        )
    );
  }

  private void setupDebuggerButton(AlertDialog dialog, DialogInterface dialogInterface) {
    // getButton returns the button only after the dialog is shown, which is why this runs from the
    // show listener.
    final Button debuggerButton = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
    // Setting the view's own listener replaces AlertDialog's handler, so pressing Detail does not
    // dismiss the alert.
    debuggerButton.setOnClickListener(this::onDebuggerClicked);
  }

  private void attachShowListener(AlertDialog dialog) {
    if (dialog != null) {
      dialog.setOnShowListener(dialogInterface ->
          setupDebuggerButton(dialog, dialogInterface));
    }
  }

  private void showDebuggerDialog(DialogFragment dialog) {
    final FragmentManager fragmentManager = getParentFragmentManager();
    final FragmentTransaction transaction = fragmentManager.beginTransaction();

    // Makes this alert the info dialog's target fragment, with request code 0.
    dialog.setTargetFragment(this, 0);
    final Fragment errorInfoDialog =
        fragmentManager.findFragmentByTag("ERROR_DEBUGGER_ALERT_DIALOG");
    // An earlier info dialog under the same tag is removed in the same transaction, so only one is
    // added.
    if (errorInfoDialog != null) {
      transaction.remove(errorInfoDialog);
    }
    // show(transaction, tag) adds the dialog and commits; because of the back stack entry,
    // pressing back undoes the addition.
    transaction.addToBackStack(null);
    dialog.show(transaction, "ERROR_DEBUGGER_ALERT_DIALOG");
  }

  @Override
  protected AlertDialog.Builder buildDialog() {
    final AlertDialog.Builder builder = super.buildDialog();

    // The null listener here is replaced once the dialog is shown.
    builder.setNeutralButton(
      R.string.detail,
      null
    );

    return builder;
  }

  @Override
  public void onAttach(@NonNull Context context) {
    FragmentActivity activity = getActivity();
    if (activity instanceof BaseActivity) {
      ((BaseActivity) activity).getComponent().injectErrorDebuggerAlertDialog(this);
    } else {
      throw new IllegalStateException("This fragment expects to be hosted in a "
          + "subclass of BaseActivity");
    }

    // The parent's onAttach then injects again through its own component method and takes the host
    // as listener.
    super.onAttach(context);
  }

  @NonNull
  @Override
  public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
    Dialog dialog = super.onCreateDialog(savedInstanceState);

    if (dialog instanceof AlertDialog) {
      attachShowListener((AlertDialog) dialog);
    } else {
      throw new ClassCastException("ErrorAlertDialog must be an AlertDialog.");
    }

    return dialog;
  }
}
