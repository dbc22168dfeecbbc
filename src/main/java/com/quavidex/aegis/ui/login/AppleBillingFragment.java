/*
 * Shows a layout with one button whose tap calls the host's AppleBillingActions.onItunesAction.
 * onAttach has the PlusPlanModificationActivity component inject the fragment, runs the base
 * attach, and then keeps the host context as the listener that onCreateView wires to the button.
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
import com.quavidex.aegis.util.UiUtils;

/**
 * A simple Fragment for directing Apple-billed users to iTunes.
 */
public final class AppleBillingFragment extends BaseFragment2 {

  private AppleBillingActions listener;

  private void onItunesClicked(View view) {
    listener.onItunesAction();
  }

  public static AppleBillingFragment newInstance() {
    return new AppleBillingFragment();
  }

  /**
   * Any other host type fails with IllegalStateException before super.onAttach runs. A host that
   * does not implement AppleBillingActions fails with RuntimeException after it.
   */
  @Override
  public void onAttach(Context context) {
    FragmentActivity activity = getActivity();
    if (activity instanceof PlusPlanModificationActivity) {
      ((PlusPlanModificationActivity) activity)
          .getComponent()
          .injectAppleBillingFragment(this);
    } else {
      throw new IllegalStateException("This fragment expects to be hosted in a PlusPlanModificationActivity only");
    }
    super.onAttach(context);
    if (!(context instanceof AppleBillingActions)) {
      throw new RuntimeException(
          context.toString() + " must implement AppleBillingActions");
    }
    listener = (AppleBillingActions) context;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.apple_billed_fragment_layout, container, false);
    Button itunesButton = view.findViewById(R.id.itunes_btn);
    TextView itunesText = view.findViewById(R.id.itunes_main_text);
    itunesButton.setOnClickListener(this::onItunesClicked);
    // Restyles the text the layout already supplies, through UiUtils.italicText, instead of
    // setting new text.
    itunesText.setText(UiUtils.italicText(getContext(), itunesText.getText().toString()));
    return view;
  }

  public interface AppleBillingActions {
    void onItunesAction();
  }
}
