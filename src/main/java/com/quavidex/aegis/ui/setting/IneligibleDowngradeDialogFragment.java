/*
 * Informational dialog with a single OK button whose only action is to dismiss; it reports no
 * result. onAttach requires a PlusPlanModificationActivity host, injects through its component
 * before super.onAttach and throws IllegalStateException for any other host.
 */
package com.quavidex.aegis.ui.setting;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.att.callprotect.R;
import com.quavidex.aegis.ui.common.BaseDialogFragment2;
import com.quavidex.aegis.ui.login.PlusPlanModificationActivity;

public final class IneligibleDowngradeDialogFragment extends BaseDialogFragment2 {

    @NonNull
    public static IneligibleDowngradeDialogFragment newInstance() {
        return new IneligibleDowngradeDialogFragment();
    }

    Button okButton;

    private void onOkClicked(View view) {
        this.dismiss();
    }

    @Override
    public void onAttach(Context context) {
        FragmentActivity activity = getActivity();

        if (activity instanceof PlusPlanModificationActivity) {
            ((PlusPlanModificationActivity) activity).getComponent().injectIneligibleDowngradeDialogFragment(this);

            super.onAttach(context);
        } else {
            throw new IllegalStateException("This fragment expects to be hosted in a PlusPlanModificationActivity only");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ineligible_downgrade_dialog, container, false);
        // The button is looked up each time the view is created, so the field always refers to the
        // current view.
        okButton = view.findViewById(R.id.ok_btn);

        okButton.setOnClickListener(v -> onOkClicked(v));

        return view;
    }
}
