/*
 * Fragment base with an injected analytics tracker, short toasts and one progress dialog tracked
 * in progressDialog. A new dialog is created only while the fragment is attached to an activity
 * and none is showing; hiding dismisses it and clears the reference.
 */
package com.quavidex.aegis.ui.common;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.att.callprotect.R;
import com.quavidex.aegis.analytics.EventCallbacks;

import timber.log.Timber;

/**
 * Base Fragment
 */
public abstract class BaseFragment2 extends BaseFragment {

  private ProgressDialog progressDialog;

  EventCallbacks analyticsTracker;

  protected EventCallbacks getAnalyticsTracker() {
    return analyticsTracker;
  }

  protected void showDefaultLoading() {
    showLoadingDialog(false);
  }

  protected void showShortToast(String message) {
    showToast(message, Toast.LENGTH_SHORT);
  }

  private void showToast(String message, int length) {
    // requireActivity throws IllegalStateException when the fragment is not attached.
    Toast.makeText(requireActivity(), message, length).show();
  }

  public void hideLoadingDialog() {
    // Needs a view as well as a dialog, so a call after the view is destroyed leaves the dialog
    // reference in place.
    if (getView() != null && progressDialog != null) {
      Timber.v("hideLoading()");
      progressDialog.dismiss();
      progressDialog = null;
    }
  }

  public void showLoadingDialog(boolean cancelable) {
    if (getActivity() != null && (progressDialog == null || !progressDialog.isShowing())) {
      Timber.v("showLoading()");
      progressDialog = ProgressDialog.show(getActivity(), null,
          getResources().getString(R.string.progress_dialog_text), true);
      progressDialog.setCancelable(cancelable);
    }
  }
}
