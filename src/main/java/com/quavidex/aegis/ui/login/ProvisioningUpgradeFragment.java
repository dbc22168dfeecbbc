/*
 * Shows a provisioning-in-progress screen whose header and body text depend on the ProvisionAction
 * given to newInstance. The action is stored as a serializable argument and read back in
 * onCreateView. STANDARD keeps the layout's default texts, while DOWNGRADE and REMOVE load their
 * own strings. When arguments exist, both texts are rendered italic. onAttach injects from the
 * host's component and accepts only three host activity types.
 */
package com.quavidex.aegis.ui.login;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.att.callprotect.R;
import com.quavidex.aegis.ui.common.BaseFragment2;
import com.quavidex.aegis.ui.setting.SettingsActivity;
import com.quavidex.aegis.util.UiUtils;

import timber.log.Timber;

public final class ProvisioningUpgradeFragment extends BaseFragment2 {

    public static ProvisioningUpgradeFragment newInstance(ProvisionAction action) {
        ProvisioningUpgradeFragment fragment = new ProvisioningUpgradeFragment();

        Bundle args = new Bundle();
        // The same key literal is used to read the action in onCreateView; both must match.
        args.putSerializable("provisioning_screen_status", action);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        FragmentActivity activity = getActivity();

        // Each supported host exposes a component with injectProvisioningFragment, and injection
        // runs before super.onAttach.
        if (activity instanceof PlusLoginActivity) {
            ((PlusLoginActivity) activity).getComponent().injectProvisioningFragment(this);
        } else if (activity instanceof PlusPlanModificationActivity){
            ((PlusPlanModificationActivity) activity).getComponent().injectProvisioningFragment(this);
        } else if(activity instanceof SettingsActivity){
            ((SettingsActivity) activity).getComponent().injectProvisioningFragment(this);
        }else{
            throw new IllegalStateException("This fragment expects to be hosted in one of [PlusLoginActivity, PlusPlanModificationActivity, SettingsActivity]");
        }

        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.provisioning_loading_fragment, container, false);

        // Without arguments the layout is returned as inflated, not even italicized.
        if (getArguments() == null) return view;

        TextView headerTextView = view.findViewById(R.id.provisioning_header);
        TextView bodyTextView = view.findViewById(R.id.provisioning_body);

        // newInstance always stores the action, so it is absent only when a null action was passed
        // in.
        ProvisionAction provisionAction = (ProvisionAction) getArguments().getSerializable("provisioning_screen_status");

        // Defaults come from the inflated layout, so STANDARD and the default case both keep these
        // texts.
        String provisioningText = bodyTextView.getText().toString();
        String provisioningHeader = headerTextView.getText().toString();

        switch (provisionAction) {
            case STANDARD:
                break;
            case DOWNGRADE:
                provisioningText = getString(R.string.provisioning_downgrade_text);
                provisioningHeader = getString(R.string.provisioning_header_downgrade);
                break;
            case REMOVE:
                provisioningText = getString(R.string.provisioning_remove_text);
                provisioningHeader = getString(R.string.provisioning_header_remove);
                break;
            default:
                // Reached only by a ProvisionAction constant with no case here; the layout texts
                // are then kept.
                Timber.e(new UnsupportedOperationException("Invalid account change registered"), "Not a valid ProvisionAction for provisioning screen");
                break;
        }

        // setup text
        bodyTextView.setText(UiUtils.italicText(getContext(), provisioningText));
        headerTextView.setText(UiUtils.italicText(getContext(), provisioningHeader));

        return view;
    }

    public enum ProvisionAction {
        STANDARD, DOWNGRADE, REMOVE
    }
}
