/*
 * Confirmation dialog on the settings screen: the delete button sends a request through the call
 * log manager, and the dialog then closes itself whatever the outcome. The request runs on the IO
 * scheduler and its result is handled on the main thread. On success it logs and records a success
 * event; on failure it passes the error to the error handler and records a failure event. Cancel
 * records a cancel event, and every path ends in dismiss. The host must be SettingsActivity, whose
 * component fills the three package-private dependencies during onAttach, before any click can
 * read them.
 */
package com.quavidex.aegis.ui.setting;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;

import com.att.callprotect.R;
import com.quavidex.aegis.manager.AegisPreferences;
import com.quavidex.aegis.manager.CallLogManager;
import com.quavidex.aegis.ui.common.AuthGuardActivity;
import com.quavidex.aegis.ui.common.BaseDialogFragment2;
import com.quavidex.aegis.ui.common.errordialog.ApiErrorHandler;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import timber.log.Timber;

import retrofit2.Response;

public final class DeleteCallHistoryDialog extends BaseDialogFragment2 {

  /**
   * Holds the pending request so onDestroyView can dispose it; a result that arrives after the
   * view is gone then never reaches the callbacks.
   */
  private final CompositeDisposable disposables = new CompositeDisposable();

  Button deleteHistoryButton;
  Button cancelButton;

  ApiErrorHandler presenter;
  CallLogManager callHistoryManager;
  AegisPreferences phoneStore;

  @Override
  public void onAttach(final Context context) {
    final FragmentActivity activity = getActivity();

    // The host is checked through the activity rather than the context argument, and the exception
    // is thrown before injection, so a wrong host fails at once instead of leaving the
    // dependencies null.
    if (!(activity instanceof SettingsActivity)) {
      throw new IllegalStateException("This fragment expects to be hosted in a SettingsActivity only");
    }

    ((SettingsActivity) activity).getComponent().injectDeleteCallHistoryDialog(this);

    super.onAttach(context);
  }

  public static DeleteCallHistoryDialog show(final AuthGuardActivity activity) {
    final DeleteCallHistoryDialog dialog = new DeleteCallHistoryDialog();

    dialog.show(activity.getSupportFragmentManager(), "settings_call_history_dialog_tag");

    return dialog;
  }

  private void onDeleteError(final Throwable e) {
    presenter.reportError(e);
  }

  private void onDeleteSuccess(final Response response) {
    Timber.d("Call Log has been successfully deleted.");

    getAnalyticsTracker().trackDeleteHistorySuccess();

    dismiss();
  }

  private void onDeleteFailure(final Throwable throwable) {
    onDeleteError(throwable);
    getAnalyticsTracker().trackDeleteHistoryFail();
    dismiss();

  }

  private void onDeleteClicked(final View view) {
    // The value read from preferences is the only argument of the request.
    final String phone = phoneStore.getCarrier();
    final Disposable disposable = callHistoryManager.reportCallLog(phone)
    .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(
            response -> onDeleteSuccess(response),
            throwable -> onDeleteFailure(throwable));

    disposables.add(disposable);
  }

  private void onCancelClicked(final View view) {
    getAnalyticsTracker().trackDeleteHistoryCancel();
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
    // Clearing disposes the in-flight request but leaves the container usable, so a recreated view
    // can add new requests to it.
    disposables.clear();
  }
}
