/*
 * Second screen of the report flow: it collects an optional comment for the phone number and
 * category it was created with and submits the report through SubmitReportPresenter. A submit
 * shows a loading dialog and passes the record's name to the rating view model. The presenter then
 * calls back with success (a toast, then the activity finishes), an error (the loading dialog is
 * hidden) or a request for the block dialog. Choosing block sends a block request and waits again,
 * while skipping counts as success. A true rating state requests an in-app review.
 */
package com.quavidex.aegis.ui.submitreport;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.att.callprotect.R;
import com.google.common.base.Preconditions;
import com.quavidex.aegis.manager.AegisPreferences;
import com.quavidex.aegis.model.CallRecord;
import com.quavidex.aegis.ui.common.BaseFragment2;
import com.quavidex.aegis.util.CallDisplayUtils;
import com.quavidex.aegis.util.UiUtils;
import com.quavidex.aegis.util.ViewModelFactoryKt;
import com.quavidex.aegis.viewmodel.RatingViewModel;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.util.Locale;

public final class SubmitReportFragment extends BaseFragment2 implements SubmitReportPresenter.SubmitReportView {

  private static final String SUBMIT_REPORT_FRAGMENT_PHONE = "SUBMIT_REPORT_FRAGMENT_PHONE";
  private static final String SUBMIT_REPORT_FRAGMENT_CATEGORY = "SUBMIT_REPORT_FRAGMENT_CATEGORY";

  /**
   * Holds the block dialog's result subscription; it is cleared in onDestroyView.
   */
  private final CompositeDisposable disposables = new CompositeDisposable();

  Toolbar toolbar;

  EditText commentsInput;

  Button submitButton;

  SubmitReportPresenter presenter;
  AegisPreferences phoneStore;
  ViewModelProvider.Factory viewModelFactory;

  private RatingViewModel viewModel;

  private String phone;
  private int category;

  private CallRecord buildReport() {
    // Uses the device locale from system resources.
    final Locale locale = Resources.getSystem().getConfiguration().locale;

    return CallDisplayUtils.buildLocation(this.phone, this.category, this.commentsInput.getText().toString(), locale);
  }

  private void onAuthResult(final Boolean authResult) {
    if (authResult.booleanValue()) {
      // Only a true state triggers a review request; false is ignored.
      viewModel.requestReview(getContext(), getActivity());
    }
  }

  private void onSubmitClicked(final View view) {
    final CallRecord callRecord = buildReport();
    viewModel.checkSpamReportRating(callRecord.getName());
    // The loading dialog stays up until the presenter calls one of the three view callbacks, each
    // of which hides it.
    presenter.submitReport(callRecord);
    showLoadingDialog(true);
  }

  private void onToolbarBackClicked(final View view) {
    goBack();
  }

  private void onBlockDialogResult(final BlockReportedCallerDialog dialog, final boolean blockReportedCaller) {
    // Dismissed first, so the dialog is gone whether the choice leads to a block request or
    // straight to success.
    dialog.dismiss();

    if (blockReportedCaller) {
      showLoadingDialog(true);
      // A new loading dialog covers the block request, which ends in onSubmitSuccess or
      // onSubmitError.
      presenter.checkCaller(phone);
    } else {
      onSubmitSuccess();
    }
  }

  public static SubmitReportFragment newInstance(final String phone, final int category) {
    // Throws IllegalArgumentException for a null phone; the arguments bundle keeps the phone and
    // category across recreation.
    Preconditions.checkArgument(phone != null);

    final SubmitReportFragment fragment = new SubmitReportFragment();
    final Bundle args = new Bundle();
    args.putString(SUBMIT_REPORT_FRAGMENT_PHONE, phone);
    args.putInt(SUBMIT_REPORT_FRAGMENT_CATEGORY, category);
    fragment.setArguments(args);

    return fragment;
  }

  private void goBack() {
    presenter.trackSubmitCancelled();
    requireActivity().onBackPressed();
  }

  private void setupToolbar() {
    toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
    toolbar.setNavigationContentDescription(R.string.toolbar_back_description);
    toolbar.setNavigationOnClickListener(view -> onToolbarBackClicked(view));
  }

  @Override
  public void onSubmitError() {
    hideLoadingDialog();
  }


  @Override
  public void onAttach(final Context context) {
    final FragmentActivity activity = getActivity();

    if (!(activity instanceof ReportActivity)) {
      throw new IllegalStateException("This fragment expects to be hosted in a ReportActivity only");
    }

    ((ReportActivity) activity).getComponent().injectSubmitReportFragment(this);

    super.onAttach(context);
  }

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // requireArguments throws if the fragment was created without newInstance.
    final Bundle args = requireArguments();
    phone = args.getString(SUBMIT_REPORT_FRAGMENT_PHONE);
    category = args.getInt(SUBMIT_REPORT_FRAGMENT_CATEGORY);

    viewModel = ViewModelFactoryKt.createViewModel(this, viewModelFactory, RatingViewModel.class);
    viewModel.getRatingState().observe(this, this::onAuthResult);
  }

  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
    final View view = inflater.inflate(R.layout.fragment_submit_report, container, false);

    toolbar = (Toolbar) view.findViewById(R.id.submit_report_toolbar);
    commentsInput = (EditText) view.findViewById(R.id.comments);
    submitButton = (Button) view.findViewById(R.id.btn_submit);

    setupToolbar();
    // From here until onDestroyView, presenter callbacks land on this fragment; attaching also
    // disposes any presenter requests that were still pending.
    presenter.attachView(this);
    submitButton.setOnClickListener(clicked -> onSubmitClicked(clicked));

    return view;
  }

  @Override
  public void onDestroyView() {
    // Swapping in the no-op view also disposes the presenter's requests, so a submit still in
    // flight when the view is destroyed produces no callback and no toast.
    presenter.attachView(SubmitReportPresenter.SubmitReportView.noOp());
    disposables.clear();
    super.onDestroyView();
  }

  @Override
  public void onResume() {
    super.onResume();
    getAnalyticsTracker().trackCallInputDescriptionPage();

  }

  @Override
  public void onViewCreated(final View view, final Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The comment field takes focus while the keyboard is hidden, so it is ready for typing
    // without covering the form.
    commentsInput.requestFocus();
    UiUtils.hideKeyboard(getActivity());
  }

  @Override
  public void showBlockDialog() {
    hideLoadingDialog();

    // A callback can arrive after the fragment is detached; in that case no dialog is shown.
    if (getActivity() != null) {
      final BlockReportedCallerDialog dialog = BlockReportedCallerDialog.newInstance();
      // Shown with the activity's fragment manager and no tag.
      dialog.show(getActivity().getSupportFragmentManager(), null);

      disposables.add(dialog.observeResult().subscribe(result -> onBlockDialogResult(dialog, result)));
    }
  }

  @Override
  public void onSubmitSuccess() {
    hideLoadingDialog();

    if (getActivity() != null) {
      Toast.makeText(getActivity(), getActivity().getString(R.string.report_sent), Toast.LENGTH_SHORT).show();
      // Finishing closes the whole report flow, not just this fragment.
      getActivity().finish();
    }
  }
}
