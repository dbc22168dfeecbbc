/*
 * Base for terms screens that load a TermsAndConditionsDTO through BillingViewModel and bind it
 * into a layout chosen by the subclass. onAttach takes the host as a BillingActionListener and
 * builds the view model from viewModelFactory. onViewCreated observes the terms result, starts the
 * load, hides the scroll view and shows a loading dialog. A non-null result goes to bindPlan,
 * whose overridable hooks bind the text and buttons. Agree and cancel each track the tap, pop the
 * back stack and report the choice.
 */
package com.quavidex.aegis.ui.login;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.att.callprotect.R;
import com.google.common.base.Preconditions;
import com.quavidex.aegis.billing.BillingViewModel;
import com.quavidex.aegis.ui.common.BaseFragment2;
import com.quavidex.aegis.util.UiUtils;
import com.quavidex.aegis.util.ViewModelFactoryKt;
import com.quavidex.api.aegis.data.dto.TermsAndConditionsDTO;

public abstract class TermsBaseFragment extends BaseFragment2 {
  /**
   * Must be set through TermsBaseFragmentFieldSetter before onAttach, which passes it to
   * createViewModel.
   */
  ViewModelProvider.Factory viewModelFactory;
  BillingViewModel viewModel;
  protected BillingActionListener listener;
  TextView descriptionText;
  Button agreeButton;
  Button cancelButton;
  ScrollView scrollView;
  TextView privacyPolicyText;
  TextView termsText;

  /**
   * A null result is ignored, which leaves the loading dialog up and the buttons disabled until a
   * non-null value arrives.
   */
  private void onPlanLoaded(TermsAndConditionsDTO plan) {
    if (plan != null) {
      bindPlan(plan);
    }
  }

  private void onAgreeButtonClicked(TermsAndConditionsDTO plan, View v) {
    viewModel.trackTermsAgree();
    requireActivity().getSupportFragmentManager().popBackStack();
    listener.onPurchaseRequested(true, plan, null);
  }

  /**
   * Differs from the agree handler only in the tracking call and the false agreed flag.
   */
  private void onCancelButtonClicked(TermsAndConditionsDTO plan, View v) {
    viewModel.trackTermsCancel();
    getActivity().getSupportFragmentManager().popBackStack();
    listener.onPurchaseRequested(false, plan, null);
  }

  private void onPrivacyClicked(View v) {
    UiUtils.openUrl(requireContext(), "https://privacy.example/sites/privacy_policy");
  }

  private void onTermsClickedBase(TermsAndConditionsDTO plan, View v) {
    UiUtils.openUrl(requireContext(), plan.getUrl());
  }

  /**
   * The hooks bind first, and only then is the content shown and hideLoadingDialog called.
   */
  protected void bindPlan(TermsAndConditionsDTO plan) {
    Preconditions.checkArgument(plan != null);
    bindTermsText(plan);
    bindAgreeButton(plan);
    bindCancelButton(plan);
    scrollView.setVisibility(View.VISIBLE);
    hideLoadingDialog();
  }

  protected void bindAgreeButton(TermsAndConditionsDTO plan) {
    agreeButton.setEnabled(true);
    agreeButton.setOnClickListener((v) -> onAgreeButtonClicked(plan, v));
  }

  protected void bindCancelButton(TermsAndConditionsDTO plan) {
    cancelButton.setEnabled(true);
    cancelButton.setOnClickListener((v) -> onCancelButtonClicked(plan, v));
  }

  /**
   * The terms link opens the URL carried by the plan, while the privacy link opens a fixed URL.
   */
  protected void bindTermsText(TermsAndConditionsDTO plan) {
    UiUtils.linkifyText(descriptionText, getString(R.string.tnc_call_protect_desc));
    UiUtils.setClickableLink(privacyPolicyText, getString(R.string.privacy_policy), requireContext(),
        this::onPrivacyClicked);
    UiUtils.setClickableLink(termsText, getString(R.string.terms_and_conditions), requireContext(),
        (v) -> onTermsClickedBase(plan, v));
  }

  /**
   * Both buttons start disabled here and are enabled only by the bind hooks once the terms have
   * loaded.
   */
  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    agreeButton.setEnabled(false);
    cancelButton.setEnabled(false);
  }

  /**
   * The listener is checked through getContext() before super.onAttach runs. viewModelFactory must
   * already be injected, because createViewModel runs right after super.onAttach.
   */
  @Override
  public void onAttach(Context context) {
    if (!(getContext() instanceof BillingActionListener)) {
      throw new RuntimeException(context.toString()
          + " must implement OnFragmentInteractionListener");
    }
    listener = (BillingActionListener) getContext();
    super.onAttach(context);
    viewModel = ViewModelFactoryKt.createViewModel(this, viewModelFactory, BillingViewModel.class);
  }

  /**
   * The layout returned by getLayoutId must hold all six ids looked up here; a missing id leaves
   * its field null for the later bind calls.
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(getLayoutId(), container, false);
    descriptionText = view.findViewById(R.id.tnc_call_protect_desc);
    agreeButton = view.findViewById(R.id.btn_agree);
    cancelButton = view.findViewById(R.id.btn_cancel);
    scrollView = view.findViewById(R.id.enroll_scroll_view);
    privacyPolicyText = view.findViewById(R.id.privacy_policy);
    termsText = view.findViewById(R.id.terms_and_conditions);
    return view;
  }

  @Override
  public void onDetach() {
    super.onDetach();
    listener = null;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    viewModel.getTermsAndConditionsResult().observe(getViewLifecycleOwner(), this::onPlanLoaded);
    viewModel.loadTermsAndConditions();
    scrollView.setVisibility(View.INVISIBLE);
    showLoadingDialog(false);
  }

  public abstract int getLayoutId();

  /**
   * Receives agreed true or false together with the plan. This base always passes a null
   * purchaseInfo, while UpgradePlusTermsFragment passes the purchase token after a completed
   * purchase.
   */
  public interface BillingActionListener {
    void onPurchaseRequested(boolean agreed, TermsAndConditionsDTO plan, String purchaseInfo);
  }
}
