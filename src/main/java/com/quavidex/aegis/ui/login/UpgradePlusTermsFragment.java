/*
 * Upgrade-to-Plus terms screen that reuses TermsBaseFragment's load and bind flow, but turns agree
 * into a premium purchase through BillingViewModel. onViewCreated hides the action buttons and
 * registers LiveData observers for the terms URL, the retry and billing-unavailable flags, the
 * proceed flag and purchase events. Billing connects in onStart and disconnects in onStop. A
 * completed purchase pops the screen and reports agreed true with the purchase token, while the
 * cancel button reports agreed false.
 */
package com.quavidex.aegis.ui.login;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.att.callprotect.R;
import com.quavidex.aegis.billing.BillingErrorEvent;
import com.quavidex.aegis.billing.BillingEvent;
import com.quavidex.aegis.billing.BillingResponseMessages;
import com.quavidex.aegis.billing.BillingWarningEvent;
import com.quavidex.aegis.billing.EnableGooglePlayDialog;
import com.quavidex.aegis.billing.PurchaseCompletedEvent;
import com.quavidex.aegis.util.UiUtils;
import com.quavidex.api.aegis.data.dto.TermsAndConditionsDTO;

public final class UpgradePlusTermsFragment extends TermsBaseFragment {

  private ViewGroup actionButtons;

  private TextView allMobileSecurityText;

  public static UpgradePlusTermsFragment newInstance() {
    return new UpgradePlusTermsFragment();
  }

  /**
   * Registered from bindAgreeButton, so the purchase-progress flag drives the loading dialog only
   * after the terms have been bound.
   */
  private void observeAdConsentVisibility() {
    viewModel.getPurchaseInProgress().observe(getViewLifecycleOwner(), this::setAdConsentVisible);
  }

  private void observeButtonState() {
    viewModel.getProceedEnabled().observe(getViewLifecycleOwner(), this::setButtonEnabled);
  }

  private void observeBillingState() {
    viewModel.getPurchaseEvents().observe(getViewLifecycleOwner(), this::onBillingStateChanged);
  }

  private void observeConsentError() {
    viewModel.getRetryAvailable().observe(getViewLifecycleOwner(), this::showBillingErrorMessage);
  }

  private void observeConsentLoading() {
    viewModel.getBillingUnavailable().observe(getViewLifecycleOwner(), this::showAdConsentDialog);
  }

  /**
   * The terms link becomes clickable only once loadTermsDetails yields a URL, because this class's
   * bindTermsText binds only the privacy link.
   */
  private void observeTermsLink() {
    viewModel.getTermsUrl().observe(getViewLifecycleOwner(), this::showTermsLink);
    viewModel.loadTermsDetails();
  }

  /**
   * Bound to the cancel button by bindCancelButton. It tracks the tap, pops the screen and reports
   * agreed false with no purchase info.
   */
  private void onAgreeClicked(TermsAndConditionsDTO plan, View v) {
    getAnalyticsTracker().trackUpgradeEnrollStick();
    requireActivity().getSupportFragmentManager().popBackStack();
    listener.onPurchaseRequested(false, plan, null);
  }

  /**
   * A PurchaseCompletedEvent finishes the flow. A BillingErrorEvent is treated as a cancellation
   * that is only logged and tracked. A BillingWarningEvent shows an error toast, and any other
   * event type is logged as unknown.
   */
  private void onBillingStateChanged(BillingEvent state) {
    if (state instanceof PurchaseCompletedEvent) {
      onPurchaseSuccess((PurchaseCompletedEvent) state);
    } else if (state instanceof BillingErrorEvent) {
      onPurchaseCanceled();
    } else if (state instanceof BillingWarningEvent) {
      onBillingError((BillingWarningEvent) state);
    } else {
      onUnknownBillingState(state);
    }
  }

  private void onPrivacyPolicyClicked(View v) {
    getAnalyticsTracker().trackGetStartedPrivacy();
    UiUtils.openUrl(requireContext(), "https://privacy.example/sites/privacy_policy");
  }

  private void onTermsClicked(String url, View v) {
    getAnalyticsTracker().trackUpgradeEnrollTerms();
    UiUtils.openUrl(requireContext(), url);
  }

  private void onPurchaseCanceled() {
    timber.log.Timber.i("User canceled purchase");
    getAnalyticsTracker().trackUpgradeEnrollCancel();
  }

  private void onBillingError(BillingWarningEvent warn) {
    getAnalyticsTracker().trackUpgradeEnrollFail();
    timber.log.Timber.i(
        "There was an error during purchase flow. %s",
        BillingResponseMessages.describeResponseCode(warn.getResponseCode())
    );
    // For example, a response code of 3 gives the text 'There was a Google Play error (code 3).
    // Please try again later.'
    final String defaultErrorMsg =
        String.format("There was a Google Play error (code %s). Please try again later.", warn.getResponseCode());
    Toast.makeText(getContext(), defaultErrorMsg, Toast.LENGTH_SHORT).show();
  }

  /**
   * The terms come from the event rather than from the bound plan, and the purchase token is
   * passed as purchaseInfo with agreed true.
   */
  private void onPurchaseSuccess(PurchaseCompletedEvent e) {
    getAnalyticsTracker().trackUpgradeEnrollSuccess();
    requireActivity().getSupportFragmentManager().popBackStack();
    listener.onPurchaseRequested(true, e.getTermsAndConditions(), e.getPurchase().getPurchaseToken());
  }

  private void onUnknownBillingState(BillingEvent state) {
    timber.log.Timber.e("Unknown BillingState: %s", state.toString());
    getAnalyticsTracker().trackUpgradeEnrollUnknown();
  }

  /**
   * Starts the premium purchase on the host activity. Its progress and outcome come back through
   * the purchase-progress and purchase-event observers.
   */
  private void openPlusPrivacyDialog(View v) {
    viewModel.purchasePremium(requireActivity());
  }

  /**
   * True shows the loading dialog and false calls hideLoadingDialog, so this value drives the
   * loading state during a purchase.
   */
  private void setAdConsentVisible(Boolean show) {
    if (show) {
      showLoadingDialog(false);
    } else {
      hideLoadingDialog();
    }
  }

  /**
   * This method, not the base bindAgreeButton, is what enables agree here, so agree stays disabled
   * from onActivityCreated until getProceedEnabled emits true.
   */
  private void setButtonEnabled(Boolean enabled) {
    agreeButton.setEnabled(enabled);
  }

  /**
   * Only a true value shows EnableGooglePlayDialog, tagged with this class's simple name; false
   * does nothing.
   */
  private void showAdConsentDialog(Boolean show) {
    if (show) {
      EnableGooglePlayDialog.create().show(requireActivity().getSupportFragmentManager(),
          UpgradePlusTermsFragment.class.getSimpleName());
    }
  }

  private void showBillingErrorMessage(Boolean show) {
    if (show) {
      showShortToast(getString(R.string.google_billing_error_other));
    }
  }

  private void showTermsLink(String terms) {
    UiUtils.setClickableLink(termsText, getString(R.string.terms_and_conditions),
        requireContext(), v -> onTermsClicked(terms, v));
  }

  /**
   * Used by bindPlan for the HTML strings, including the cancel button's label.
   */
  private void setLinkedText(TextView view, String text) {
    SpannableString spannable = new SpannableString(UiUtils.fromHtml(text));
    Linkify.addLinks(spannable, Linkify.WEB_URLS);
    view.setText(spannable);
    view.setMovementMethod(LinkMovementMethod.getInstance());
    UiUtils.stripUrlSpans(view);
  }

  /**
   * Unlike the base hook, this does not enable agree, and the click starts a purchase instead of
   * reporting agreement.
   */
  @Override
  protected void bindAgreeButton(TermsAndConditionsDTO p) {
    observeAdConsentVisibility();
    agreeButton.setOnClickListener(this::openPlusPrivacyDialog);
  }

  @Override
  protected void bindCancelButton(TermsAndConditionsDTO p) {
    cancelButton.setEnabled(true);
    cancelButton.setOnClickListener((v) -> onAgreeClicked(p, v));
  }

  /**
   * Only the privacy link is bound here. The terms link waits for showTermsLink, and bindPlan sets
   * the description.
   */
  @Override
  protected void bindTermsText(TermsAndConditionsDTO p) {
    UiUtils.setClickableLink(privacyPolicyText, getString(R.string.privacy_policy), requireContext(),
        this::onPrivacyPolicyClicked);
  }

  /**
   * super.bindPlan runs the hooks, shows the scroll view and hides the loading dialog. The HTML
   * texts are then set, and the action buttons hidden in onViewCreated are revealed.
   */
  @Override
  protected void bindPlan(TermsAndConditionsDTO plan) {
    super.bindPlan(plan);
    setLinkedText(allMobileSecurityText, getString(R.string.upgrade_plus_tc_all_mobile));
    setLinkedText(descriptionText, getString(R.string.upgrade_plus_tc_button_description));
    setLinkedText(cancelButton, getString(R.string.upgrade_plus_tc_stick_button));
    setLinkedText(privacyPolicyText, getString(R.string.upgrade_plus_privacy_policy));
    setLinkedText(termsText, getString(R.string.upgrade_plus_terms_and_conditions));
    // Improve a11y by making these buttons links
    termsText.setContentDescription(getString(R.string.link, getString(R.string.link_call_protect_tnc)));
    privacyPolicyText.setContentDescription(getString(R.string.link, getString(R.string.link_call_protect_privacy_policy)));
    actionButtons.setVisibility(View.VISIBLE);
  }

  @Override
  public int getLayoutId() {
    return R.layout.upgrade_plus_terms_and_conditions_fragment;
  }

  /**
   * Injection runs before super.onAttach, where TermsBaseFragment builds its view model from
   * viewModelFactory. Any host other than PlusLoginActivity fails with IllegalStateException.
   */
  @Override
  public void onAttach(Context context) {
    FragmentActivity activity = requireActivity();
    if (activity instanceof PlusLoginActivity) {
      ((PlusLoginActivity) activity).getComponent().injectUpgradePlusTermsFragment(this);
    } else {
      throw new IllegalStateException("This fragment expects to be hosted in a PlusLoginActivity only");
    }
    super.onAttach(context);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = super.onCreateView(inflater, container, savedInstanceState);
    allMobileSecurityText = v.findViewById(R.id.all_mobile_security);
    actionButtons = v.findViewById(R.id.action_buttons);
    return v;
  }

  @Override
  public void onStart() {
    super.onStart();
    viewModel.onStartBilling();
  }

  @Override
  public void onStop() {
    super.onStop();
    viewModel.disconnectBilling();
  }

  /**
   * super.onViewCreated starts the terms load and the loading dialog before the observers below
   * are registered. All of them are tied to the view lifecycle owner, so they stop when the view
   * is destroyed.
   */
  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ((TextView) view.findViewById(R.id.active_armor_text_view)).setText(
        UiUtils.applyFontSpans(getContext(), getString(R.string.with_active_armor_text)));
    UiUtils.setHeading(view.findViewById(R.id.upgrade_to_plus_title_layout), true);
    UiUtils.setHeading(view.findViewById(R.id.all_basic_features_desc), true);
    UiUtils.setHeading(allMobileSecurityText, true);
    UiUtils.setHeading(view.findViewById(R.id.upgrade_plus_tc_layout), true);
    actionButtons.setVisibility(View.INVISIBLE);
    observeTermsLink();
    observeConsentError();
    observeConsentLoading();
    observeButtonState();
    observeBillingState();
  }
}
