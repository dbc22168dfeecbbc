/*
 * Shows a feature's title and description in an alert with a single OK button. newInstance stores
 * both strings in the arguments bundle so the dialog can rebuild itself after recreation, and
 * onCreateDialog reads them back. Like the comparison fragment, it injects itself from
 * CompareServicesActivity's component in onAttach and throws for any other host.
 */
package com.quavidex.aegis.ui.comparison;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.att.callprotect.R;
import com.quavidex.aegis.ui.common.BaseDialogFragment2;
import com.quavidex.api.aegis.data.dto.ComparisonFeatureDTO;

public final class FeatureDetailDialog extends BaseDialogFragment2 {

    /**
     * Only the description and title are copied, so the feature object itself is not kept by the
     * dialog.
     */
    public static FeatureDetailDialog newInstance(ComparisonFeatureDTO feature) {
        FeatureDetailDialog dialog = new FeatureDetailDialog();
        Bundle bundle = new Bundle();
        bundle.putString("feature_description_dialog_key", feature.getDescription());
        bundle.putString("feature_title_dialog_key", feature.getTitle());
        dialog.setArguments(bundle);
        return dialog;
    }

    private void onOkClicked(DialogInterface dialog, int which) {
        dismiss();
    }

    @Override
    public void onAttach(Context context) {
        FragmentActivity activity = getActivity();

        if (activity instanceof CompareServicesActivity) {
            ((CompareServicesActivity) activity).getComponent().injectFeatureDetailDialog(this);
        } else {
            throw new IllegalStateException("This fragment expects to be hosted in a CompareServicesActivity only");
        }
        super.onAttach(context);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Bundle arg = getArguments();

        // Arguments are missing only when the dialog was not built through newInstance; that case
        // throws instead of showing an empty alert.
        if (arg == null) {
            throw new IllegalStateException("Invalid arguments for feature description dialog");
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(arg.getString("feature_title_dialog_key"));
        builder.setMessage(arg.getString("feature_description_dialog_key"));

        builder.setPositiveButton(getString(R.string.ok), this::onOkClicked);

        return builder.create();
    }
}
