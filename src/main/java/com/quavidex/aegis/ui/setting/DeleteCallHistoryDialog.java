package com.quavidex.aegis.ui.setting;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.e_2;

import com.att.callprotect.R;
import com.quavidex.aegis.manager.AegisPreferences;
import com.quavidex.aegis.manager.CallLogManager;
import com.quavidex.aegis.ui.common.AuthGuardActivity;
import com.quavidex.aegis.ui.common.BaseDialogFragment;
import com.quavidex.aegis.ui.common.errordialog.ApiErrorHandler;

import e.b.p.c.b_2;
import e.b.p.c.c_2;

import m.a.a;

import retrofit2.s;

/**
 * Confirmation dialog that deletes the call log for the number read from phoneStore. It only works
 * inside a SettingsActivity, which supplies its dependencies.
 */
public final class DeleteCallHistoryDialog extends BaseDialogFragment {

  private final b_2 disposables = new b_2();

  Button deleteHistoryButton;
  Button cancelButton;

  ApiErrorHandler presenter;
  CallLogManager callHistoryManager;
  AegisPreferences phoneStore;

  @Override
  public void onAttach(final Context context) {
    final e_2 activity = getActivity();

    // Any other host has no component to inject from, so fail fast rather than leave the fields
    // null.
    if (!(activity instanceof SettingsActivity)) {
      throw new IllegalStateException("This fragment expects to be hosted in a SettingsActivity only");
    }

    ((SettingsActivity) activity).getComponent().injectDeleteCallHistoryDialog(this);

    // Fields are injected before super.onAttach, so they are set before onCreateView wires the
    // buttons that read them.
    super.onAttach(context);
  }

  public static DeleteCallHistoryDialog show(final AuthGuardActivity activity) {
    final DeleteCallHistoryDialog dialog = new DeleteCallHistoryDialog();

    // This tag identifies the dialog in the activity's fragment manager.
    dialog.show(activity.o0(), "settings_call_history_dialog_tag");

    return dialog;
  }

  private void onDeleteError(final Throwable e) {
    presenter.reportError(e);
  }

  private void onDeleteSuccess(final s response) {
    a.a("Call Log has been successfully deleted.");

    getAnalyticsTracker().trackCallLogDeleted();

    dismiss();
  }

  /**
   * The failure path reports the error, tracks it and dismisses, just like success, so the dialog
   * never stays open after a response.
   */
  private void onDeleteFailure(final Throwable throwable) {
    onDeleteError(throwable);
    getAnalyticsTracker().trackCallLogDeleteFailed();
    dismiss();

  }

  private void onDeleteClicked(final View view) {
    // The stored value is read on every click and passed to reportCallLog as is; it is not cached.
    final String phone = phoneStore.getCarrier();
    final c_2 disposable = callHistoryManager.reportCallLog(phone)
    .t0(e.b.p.j.a.d())
            .c0(e.b.p.a.b.b_2.b())
            .q0(
            response -> onDeleteSuccess(response),
            throwable -> onDeleteFailure(throwable));

    disposables.d(disposable);
  }

  private void onCancelClicked(final View view) {
    getAnalyticsTracker().trackCallLogDeleteCancelled();
    dismiss();
  }

  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
    final View view = inflater.inflate(R.layout.delete_call_history_dialog, container, false);

    deleteHistoryButton = (Button) view.findViewById(R.id.delete_history_button);
    cancelButton = (Button) view.findViewById(R.id.cancel_button);
    deleteHistoryButton.setOnClickListener(clicked -> onDeleteClicked(clicked));
    cancelButton.setOnClickListener(clicked -> onCancelClicked(clicked));

    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    disposables.e();
  }
}
