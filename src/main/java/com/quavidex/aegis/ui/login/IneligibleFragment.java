/*
 * Shows an ineligibility message with links and a button whose tap calls the host's
 * IneligibilityActions.onContinue. onCreateView finds the button and message views.
 * onActivityCreated runs after it, attaches the click handler and linkifies the message. onAttach
 * requires one of four host activity types to inject the fragment, then requires the context to
 * implement IneligibilityActions, and onDetach drops that listener.
 */
package com.quavidex.aegis.ui.login;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.att.callprotect.R;
import com.quavidex.aegis.ui.common.BaseFragment2;
import com.quavidex.aegis.ui.common.SinglePanelFragmentActivity;
import com.quavidex.aegis.ui.comparison.CompareServicesActivity;
import com.quavidex.aegis.ui.setting.SettingsActivity;
import com.quavidex.aegis.util.UiUtils;

public final class IneligibleFragment extends BaseFragment2 {

  private Button continueButton;

  private IneligibilityActions listener;

  private TextView messageText;

  public static IneligibleFragment newInstance() {
    return new IneligibleFragment();
  }

  private void onContinueClicked(View v) {
    listener.onContinue();
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    continueButton.setOnClickListener(this::onContinueClicked);
    UiUtils.linkifyText(messageText, messageText.getText().toString());
  }

  @Override
  public void onAttach(Context context) {
    FragmentActivity activity = getActivity();
    // The type checks run in order, so a host that matches more than one of these types is
    // injected by the first matching component.
    if (activity instanceof CompareServicesActivity) {
      ((CompareServicesActivity) activity)
          .getComponent()
          .injectIneligibleFragment(this);
    } else if (activity instanceof PlusLoginActivity) {
      ((PlusLoginActivity) activity)
          .getComponent()
          .injectIneligibleFragment(this);
    } else if (activity instanceof SettingsActivity) {
      ((SettingsActivity) activity)
          .getComponent()
          .injectIneligibleFragment(this);
    } else if (activity instanceof SinglePanelFragmentActivity) {
      ((SinglePanelFragmentActivity) activity)
          .getComponent()
          .injectIneligibleFragment(this);
    } else {
      throw new IllegalStateException(
          "This fragment expects to be hosted in one of "
              + "[CompareServicesActivity, PlusLoginActivity, SettingsActivity, "
              + "SinglePanelFragmentActivity]");
    }
    super.onAttach(context);
    // This check runs after injection and the base attach have completed, so a host that lacks the
    // interface fails only at that point.
    if (!(getContext() instanceof IneligibilityActions)) {
      throw new RuntimeException(
          context.toString() + " must implement OnIneligibilityAction");
    }
    listener = (IneligibilityActions) getContext();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.error_advanced_ineligible_fragment, container, false);
    continueButton = v.findViewById(R.id.btn_ok);
    messageText = v.findViewById(R.id.ineligibility_main_text);
    return v;
  }

  /**
   * Clearing the listener means the fragment keeps no reference to the detached host.
   */
  @Override
  public void onDetach() {
    super.onDetach();
    listener = null;
  }
}
