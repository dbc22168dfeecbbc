/*
 * Dialog fragment base that carries an injected analytics tracker. It forwards dismiss events to
 * one optional listener after the parent's own onDismiss handling.
 */
package com.quavidex.aegis.ui.common;

import android.content.DialogInterface;

import com.quavidex.aegis.analytics.EventCallbacks;

public abstract class BaseDialogFragment2 extends BaseDialogFragment {
  EventCallbacks analyticsTracker;

  private DialogInterface.OnDismissListener dismissListener;

  protected EventCallbacks getAnalyticsTracker() {
    return analyticsTracker;
  }

  public void setDismissListener(DialogInterface.OnDismissListener dismissListener) {
    this.dismissListener = dismissListener;
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    super.onDismiss(dialog);

    // With no listener set, dismissal runs only the parent handling. setDismissListener replaces
    // any earlier listener.
    if (dismissListener != null) {
      dismissListener.onDismiss(dialog);
    }
  }
}
