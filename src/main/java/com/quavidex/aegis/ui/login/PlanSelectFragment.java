/*
 * Offers three radio options. The plus option starts checked with confirm disabled, and confirm is
 * enabled whenever another option is checked. Confirming none opens a RemovePlanDialogFragment,
 * and confirming basic opens an AdvancedDowngradeDialogFragment. Each dialog's result stream is
 * subscribed into disposables, and a true result calls the host's SettingsListener. Only a
 * PlusPlanModificationActivity host is accepted, its component injects the fragment, and the
 * subscriptions are cleared in onDestroy.
 */
package com.quavidex.aegis.ui.login;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.att.callprotect.R;
import com.quavidex.aegis.manager.AegisPreferences;
import com.quavidex.aegis.ui.common.AuthGuardActivity;
import com.quavidex.aegis.ui.common.BaseFragment2;
import com.quavidex.aegis.ui.common.RadioGroup;
import com.quavidex.aegis.ui.setting.AdvancedDowngradeDialogFragment;
import com.quavidex.aegis.ui.setting.RemovePlanDialogFragment;
import com.quavidex.aegis.ui.setting.SettingsListener;
import com.quavidex.aegis.util.UiUtils;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import timber.log.Timber;

public final class PlanSelectFragment extends BaseFragment2 {

  AegisPreferences accountManager;
  private final CompositeDisposable disposables = new CompositeDisposable();
  private Button confirmButton;
  private SettingsListener listener;
  private RadioGroup planGroup;

  public static PlanSelectFragment newInstance() {
    return new PlanSelectFragment();
  }

  private void observeDowngradeDialog(AdvancedDowngradeDialogFragment dialog) {
    disposables.add(dialog.observeResult()
        .subscribe(this::onDowngradeConfirmed)
    );
  }

  private void observePlanChange(RemovePlanDialogFragment dialog) {
    disposables.add(dialog.observeResult()
        .subscribe(this::onPlanChangeConfirmed)
    );
  }

  /**
   * A true result from the downgrade dialog asks the host to dismiss; false leaves the screen
   * unchanged.
   */
  private void onDowngradeConfirmed(Boolean canceled) {
    if (canceled) {
      listener.onDismissRequested();
    }
  }

  /**
   * A true result from the remove-plan dialog calls onRetry on the host; false does nothing.
   */
  private void onPlanChangeConfirmed(Boolean canceled) {
    if (canceled) {
      listener.onRetry();
    }
  }

  /**
   * The cast assumes the host, which must already be a PlusPlanModificationActivity, is also an
   * AuthGuardActivity. The button is disabled while plus is checked, so the last branch covers any
   * other id, which is only logged through Timber and opens no dialog.
   */
  private void onConfirmClicked(View v) {
    if (planGroup.getCheckedId() == R.id.radio_none) {
      // We want to remove the plan here, so show the plan changed dialog
      AuthGuardActivity activity = (AuthGuardActivity) getActivity();
      RemovePlanDialogFragment dialog = RemovePlanDialogFragment.show(activity);
      observePlanChange(dialog);
    } else if (planGroup.getCheckedId() == R.id.radio_basic) {
      AdvancedDowngradeDialogFragment dialog = AdvancedDowngradeDialogFragment.newInstance();
      dialog.show(getActivity().getSupportFragmentManager(), "advanced_downgrade_dialog_tag");
      observeDowngradeDialog(dialog);
    } else {
      Timber.e(new IllegalStateException("Invalid ID for selected checkbox button"),
          "Invalid ID for selected checkbox button");
    }
  }

  /**
   * For example, checking radio_basic or radio_none enables confirm, and checking radio_plus
   * disables it again.
   */
  private void updateConfirmState(int checked) {
    confirmButton.setEnabled(checked != R.id.radio_plus);
  }

  @Override
  public void onAttach(Context context) {
    FragmentActivity activity = getActivity();
    if (activity instanceof PlusPlanModificationActivity) {
      ((PlusPlanModificationActivity) activity)
          .getComponent()
          .injectPlanSelectFragment(this);
    } else {
      throw new IllegalStateException("This fragment expects to be hosted in a PlusPlanModificationActivity only");
    }
    super.onAttach(context);
    if (!(context instanceof SettingsListener)) {
      throw new RuntimeException(
          context.toString() + " must implement OnPlanChangeListener");
    }
    listener = (SettingsListener) context;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.advanced_plan_select_fragment, container, false);
    confirmButton = view.findViewById(R.id.confirm_account_change);
    planGroup = view.findViewById(R.id.plan_select_group);
    RadioButton plusRadio = view.findViewById(R.id.radio_plus);
    RadioButton basicRadio = view.findViewById(R.id.radio_basic);
    TextView priceBasic = view.findViewById(R.id.price_basic);
    TextView pricePlus = view.findViewById(R.id.price_plus);
    // The initial check and the disabled state are set before planGroup's listener is attached, so
    // updateConfirmState does not run for them and the explicit call keeps confirm disabled.
    plusRadio.setChecked(true);
    confirmButton.setEnabled(false);
    // Each radio's accessibility description joins its label and its price view's description with
    // a comma, so a screen reader announces the price together with the option.
    basicRadio.setContentDescription(
        basicRadio.getText() + ", " + priceBasic.getContentDescription());
    plusRadio.setContentDescription(
        plusRadio.getText() + ", " + pricePlus.getContentDescription());
    confirmButton.setOnClickListener(this::onConfirmClicked);
    planGroup.setListener(this::updateConfirmState);
    plusRadio.setText(UiUtils.italicText(getContext(), plusRadio.getText().toString()));
    return view;
  }

  @Override
  public void onDestroy() {
    disposables.clear();
    super.onDestroy();
  }
}
