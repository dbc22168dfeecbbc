/*
 * Modal two-button dialog that asks whether to block a reported caller and publishes the answer as
 * a Boolean stream: block emits true and skip emits false. The dialog does not dismiss itself;
 * whoever subscribes to observeResult acts on the answer and closes it. It must be hosted by
 * ReportActivity, whose component injects it during onAttach.
 */
package com.quavidex.aegis.ui.submitreport;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;

import com.att.callprotect.R;
import com.quavidex.aegis.ui.common.BaseDialogFragment;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.PublishSubject;

public final class BlockReportedCallerDialog extends BaseDialogFragment {
  /**
   * A PublishSubject delivers only to observers that are subscribed at the moment of the click and
   * never completes, so a choice made before anyone subscribes is lost.
   */
  private final PublishSubject<Boolean> resultSubject = PublishSubject.create();

  Button blockButton;

  Button skipButton;

  public static BlockReportedCallerDialog newInstance() {
    final BlockReportedCallerDialog fragment = new BlockReportedCallerDialog();
    // Not cancelable, so back presses and outside touches do not close it; the user has to press
    // one of the two buttons, which guarantees a result.
    fragment.setCancelable(false);
    return fragment;
  }

  private void onBlockClicked(final View view) {
    resultSubject.onNext(true);
  }

  private void onSkipClicked(final View view) {
    resultSubject.onNext(false);
  }

  Observable<Boolean> observeResult() {
    // hide() hands out a plain Observable, so callers can read results but cannot push values into
    // the subject.
    return resultSubject.hide();
  }

  @Override
  public void onAttach(final Context context) {
    final FragmentActivity activity = getActivity();

    if (!(activity instanceof ReportActivity)) {
      throw new IllegalStateException("This fragment expects to be hosted in a ReportActivity only");
    }

    ((ReportActivity) activity).getComponent().injectBlockReportedCallerDialog(this);

    super.onAttach(context);
  }

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
    final View view = inflater.inflate(R.layout.block_reported_caller_dialog, container, false);

    blockButton = (Button) view.findViewById(R.id.block_button);
    skipButton = (Button) view.findViewById(R.id.skip_button);
    blockButton.setOnClickListener(clicked -> onBlockClicked(clicked));
    skipButton.setOnClickListener(clicked -> onSkipClicked(clicked));

    return view;
  }
}
