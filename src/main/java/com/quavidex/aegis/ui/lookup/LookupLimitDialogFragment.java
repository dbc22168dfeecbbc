/*
 * Dialog shown by the history fragment when the daily lookup count passes 500. Its only control,
 * the OK button, dismisses it.
 */
package com.quavidex.aegis.ui.lookup;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;

import com.att.callprotect.R;
import com.quavidex.aegis.ui.MainScreenActivity;
import com.quavidex.aegis.ui.common.BaseDialogFragment2;

public final class LookupLimitDialogFragment extends BaseDialogFragment2 {
    Button okButton;

    public static LookupLimitDialogFragment newInstance() {
        return new LookupLimitDialogFragment();
    }

    private void onOkClicked(View v) {
        dismiss();
    }

    @Override
    public void onAttach(Context context) {
        FragmentActivity activity = getActivity();
        if (activity instanceof MainScreenActivity) {
            ((MainScreenActivity) activity).getComponent().injectLookupLimitDialogFragment(this);
            super.onAttach(context);
            return;
        }
        throw new IllegalStateException("This fragment expects to be hosted in a MainScreenActivity only");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lookup_limit_dialog, container, false);
        // The button is looked up in the inflated layout and wired each time the view is created.
        this.okButton = (Button) view.findViewById(R.id.ok_button);
        this.okButton.setOnClickListener(v -> onOkClicked(v));
        return view;
    }
}
