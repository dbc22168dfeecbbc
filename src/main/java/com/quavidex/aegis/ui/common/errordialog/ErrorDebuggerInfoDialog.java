/*
 * Shows a full-screen dialog with no title, listing the action, error type, code, a diagnosis line
 * and the error body of a failed call. newInstance stores these as arguments and onCreate reads
 * them back. onCreateView inflates the layout, finds the five text views and fills them. onStart
 * stretches the window to the whole screen, and the toolbar's navigation button closes the dialog.
 */
package com.quavidex.aegis.ui.common.errordialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import com.att.callprotect.R;
import com.google.common.base.Preconditions;
import com.quavidex.aegis.exception.ApiErrorType;
import com.quavidex.aegis.ui.common.BaseActivity;
import com.quavidex.aegis.ui.common.BaseDialogFragment2;
import com.quavidex.api.data.LibApiConstants;

/**
 * Shows the details of a failed HTTP call.
 */
public final class ErrorDebuggerInfoDialog extends BaseDialogFragment2 {

  private ApiErrorType errorType;
  private LibApiConstants.HTTP_ACTIONS httpAction;
  /**
   * Never null after onCreate, because a missing or null argument becomes an empty string.
   */
  private String codeMessage;
  private String bodyMessage;

  /**
   * These five views are found in onCreateView, and populateFields must run after that lookup.
   */
  private TextView codeText;
  private TextView actionText;
  private TextView reasonText;
  private TextView bodyText;
  private TextView diagnosisText;

  /**
   * @return a new dialog for the given error type, API action, code and body
   */
  static ErrorDebuggerInfoDialog newInstance(ApiErrorType errorType, LibApiConstants.HTTP_ACTIONS apiAction,
      String code, String body) {
    final ErrorDebuggerInfoDialog dialog = new ErrorDebuggerInfoDialog();

    final Bundle args = new Bundle();
    // Enum names are stored so that onCreate can rebuild both values with valueOf.
    args.putString("ERROR_ALERT_TYPE_KEY", errorType.name());
    args.putString("ERROR_ALERT_API_ACTION_KEY", apiAction.name());
    args.putString("ERROR_ALERT_CODE_KEY", code);
    args.putString("ERROR_ALERT_BODY_KEY", body);
    args.putInt("ERROR_ALERT_OK_KEY", R.string.ok);
    dialog.setArguments(args);

    return dialog;
  }

  private void onNavigateBack(View view) {
    // Because the alert showed this dialog with a back stack entry, dismiss also pops that entry.
    dismiss();
  }

  /**
   * Populates relevant fields to the error information.
   */
  private void populateFields() {
    // Example: an errorType of NETWORK_ERROR gives "Reason: NETWORK_ERROR"; the diagnosis line
    // always ends in "?".
    actionText.setText("Action: " + httpAction.name());
    reasonText.setText("Reason: " + errorType.name());
    codeText.setText("Code: " + codeMessage);
    diagnosisText.setText("Initial Diagnosis " + getInitialDiagnosis());
    bodyText.setText("Error Body: " + bodyMessage);
  }

  @Override
  public void onAttach(@NonNull Context context) {
    FragmentActivity activity = getActivity();
    if (activity instanceof BaseActivity) {
      ((BaseActivity) activity).getComponent().injectErrorDebuggerInfoDialog(this);
    } else {
      throw new IllegalStateException("This fragment expects to be hosted in a "
          + "subclass of BaseActivity");
    }

    super.onAttach(context);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Throws IllegalArgumentException with this message when no arguments were set.
    Preconditions.checkArgument(getArguments() != null, "This dialog must be created with arguments");

    // Missing or unknown names make valueOf throw.
    errorType = ApiErrorType.valueOf(getArguments().getString("ERROR_ALERT_TYPE_KEY"));
    httpAction = LibApiConstants.HTTP_ACTIONS.valueOf(getArguments().getString("ERROR_ALERT_API_ACTION_KEY"));
    codeMessage = getArguments().getString("ERROR_ALERT_CODE_KEY", "");
    bodyMessage = getArguments().getString("ERROR_ALERT_BODY_KEY", "");
  }

  @NonNull
  @Override
  public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
    Dialog dialog = super.onCreateDialog(savedInstanceState);
    if (dialog.getWindow() != null) {
      // The no-title feature must be requested before the dialog's content is set, and the base
      // dialog fragment sets the content later.
      dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    }
    return dialog;
  }

  @NonNull
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    final View view = inflater.inflate(R.layout.error_debugger_dialog, container, false);

    final Toolbar toolbar = view.findViewById(R.id.error_debugger_dialog_toolbar);

    actionText = view.findViewById(R.id.error_debugger_action);
    reasonText = view.findViewById(R.id.error_debugger_reason);
    codeText = view.findViewById(R.id.error_debugger_code);
    diagnosisText = view.findViewById(R.id.error_debugger_error_conjecture);
    bodyText = view.findViewById(R.id.error_debugger_error_body);

    // Sets horizontal fill gravity on the window's attributes, only when a dialog window exists.
    if (getDialog() != null && getDialog().getWindow() != null) {
      final Window window = getDialog().getWindow();
      final WindowManager.LayoutParams layoutParams = window.getAttributes();
      layoutParams.gravity = Gravity.FILL_HORIZONTAL;
    }

    toolbar.setNavigationOnClickListener(this::onNavigateBack);
    toolbar.setNavigationContentDescription(R.string.toolbar_back_description);
    // Sends a focus accessibility event from the toolbar as the view is built.
    toolbar.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);

    // Runs after all five views are found; calling it earlier would hit null views.
    populateFields();

    return view;
  }

  @Override
  public void onStart() {
    super.onStart();

    final Dialog dialog = getDialog();
    if (dialog != null && dialog.getWindow() != null) {
      final Window window = dialog.getWindow();
      // Done in onStart, after the base class has shown the dialog, so the window fills the screen
      // in both width and height.
      window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
    }
  }

  /**
   * Placeholder diagnosis text.
   */
  private String getInitialDiagnosis() {
      return "?";
  }
}
