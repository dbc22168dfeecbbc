/*
 * Shows an alert dialog for typing a phone number and an optional name to block, and hands a valid
 * entry to the hosting CustomBlockListActivity through BlockDialogListener. onCreateDialog builds
 * the view and the dialog. The positive button is wired in onDialogShown because AlertDialog
 * buttons exist only once the dialog is shown. The button starts disabled and follows
 * PhoneNumbers.hasEnoughDigits as the text changes. Errors appear when focus leaves the number
 * field or when a press fails validation, and onAttach must set the listener before any press.
 */
package com.quavidex.aegis.ui.customblock;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import androidx.core.content.res.ResourcesCompat;

import com.att.callprotect.R;
import com.quavidex.aegis.ui.common.BaseDialogFragment2;
import com.quavidex.aegis.ui.common.FormatPhoneEditText;
import com.quavidex.aegis.util.PhoneNumbers;
import com.quavidex.aegis.util.SimpleTextWatcher;

public final class ManualBlockDialogFragment extends BaseDialogFragment2 {

    private FormatPhoneEditText numberEdit;
    private EditText nameEdit;
    private TextView errorText;
    private ManualBlockDialogFragment.BlockDialogListener listener;

    /**
     * Validation runs only when focus leaves the number field. The error shows when the raw text
     * has non-phone characters or is not a valid phone number.
     */
    private void onNumberFocusChanged(View view, boolean hasFocus) {
        if (!hasFocus) {
            String num = numberEdit.getRawText();
            // Passing false clears an earlier error once the number is valid, for example after
            // the user corrects it.
            showNumberError(PhoneNumbers.hasNonPhoneCharacters(num) || !PhoneNumbers.isValidPhoneNumber(num), num);
        }
    }

    private void onCancelClicked(DialogInterface dialogInterface, int which) {
        getDialog().cancel();
    }

    private void onBlockButtonClicked(AlertDialog dialog, View view) {
        String num = numberEdit.getRawText();
        // Validation uses getRawText(), but the listener receives the formatted getText(). Only
        // isValidPhoneNumber decides here, not hasNonPhoneCharacters.
        if (PhoneNumbers.isValidPhoneNumber(num)) {
            listener.onBlockRequested(numberEdit.getText().toString(), nameEdit.getText().toString());
            // Dismisses only on success; on failure the dialog stays open with the error shown and
            // focus goes back to the number field.
            dialog.dismiss();
        } else {
            showNumberError(true, num);
            numberEdit.requestFocus();
        }
    }

    public static ManualBlockDialogFragment newInstance() {
        return new ManualBlockDialogFragment();
    }

    private void onDialogShown(AlertDialog dialog, DialogInterface dialogInterface) {
        numberEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                Button addButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                // Enabling depends on digit count only; full validation waits for a press or for
                // focus to leave the field.
                addButton.setEnabled(PhoneNumbers.hasEnoughDigits(editable.toString()));
            }
        });

        AlertDialog alertDialog = (AlertDialog) dialogInterface;
        Button fab = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        // Disabled when shown, so an empty field cannot be submitted until the watcher sees enough
        // digits.
        fab.setEnabled(false);
        // Replaces the default handler, so a press no longer closes the dialog by itself and
        // onBlockButtonClicked decides when to dismiss.
        fab.setOnClickListener(v -> onBlockButtonClicked(dialog, v));
    }

    private void showNumberError(boolean shouldShow, String number) {
        if (shouldShow) {
            // mutate() keeps the red tint on this field's background instead of spreading it to
            // other views that share the same drawable.
            numberEdit.getBackground().mutate().setColorFilter(ResourcesCompat.getColor(getResources(), R.color.expired_text, null), PorterDuff.Mode.SRC_ATOP);
            // Non-phone characters get their own message, and any other failure gets the generic
            // invalid-number text.
            if (PhoneNumbers.hasNonPhoneCharacters(number)) {
                errorText.setText(getString(R.string.error_invalid_phone_number_with_character));
            } else {
                errorText.setText(getString(R.string.block_dialog_error_invalid_phone_number));
            }
            errorText.setVisibility(View.VISIBLE);
        } else {
            numberEdit.getBackground().mutate().clearColorFilter();
            errorText.setVisibility(View.GONE);
        }
    }

    @Override
    public AlertDialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Get the layout inflater
        View rootView = getActivity().getLayoutInflater().inflate(R.layout.manual_block_dialog, null);
        numberEdit = rootView.findViewById(R.id.block_number_edit);
        nameEdit = rootView.findViewById(R.id.block_name_edit);
        errorText = rootView.findViewById(R.id.error_msg);
        TextView blockPrompt = rootView.findViewById(R.id.block_prompt);
        TextView numberTitle = rootView.findViewById(R.id.manual_block_number_text);
        TextView nameTitle = rootView.findViewById(R.id.manual_block_name_text);

        numberEdit.setOnFocusChangeListener(this::onNumberFocusChanged);

        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        builder.setView(rootView);
        // No listener here, because the real handler is attached in onDialogShown.
        builder.setPositiveButton(R.string.block, null);
        builder.setNegativeButton(R.string.cancel, this::onCancelClicked);
        numberTitle.setTypeface(numberTitle.getTypeface(), Typeface.BOLD);
        nameTitle.setTypeface(nameTitle.getTypeface(), Typeface.BOLD);

        AlertDialog dialog = builder.create();
        Window window = dialog.getWindow();
        if (window != null) {
            // Asks for the soft keyboard to be shown when the dialog opens.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }

        dialog.setOnShowListener(dialogInterface -> onDialogShown(dialog, dialogInterface));

        AccessibilityManager manager = (AccessibilityManager) getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
        // With accessibility or touch exploration on, the prompt becomes focusable so that it can
        // be reached and read.
        if (manager.isEnabled() || manager.isTouchExplorationEnabled()) {
            blockPrompt.setFocusable(true);
            blockPrompt.setFocusableInTouchMode(true);
        }
        return dialog;
    }

    @Override
    public void onAttach(Context context) {
        FragmentActivity activity = getActivity();
        // The host check comes first because both the injection component and the listener come
        // from CustomBlockListActivity.
        if (!(activity instanceof CustomBlockListActivity)) {
            throw new IllegalStateException("This fragment expects to be hosted in a CustomBlockListActivity only");
        }

        ((CustomBlockListActivity) activity).getComponent().injectManualBlockDialogFragment(this);
        super.onAttach(context);

        // After super.onAttach, getContext() is the host. CustomBlockListActivity must implement
        // BlockDialogListener for this cast to succeed.
        if (!(getContext() instanceof CustomBlockListActivity)) {
            throw new RuntimeException(context.toString() + " must implement BlockDialogListener");
        } else {
            listener = (BlockDialogListener) getContext();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Records the enter-number page view on every start, including when the dialog returns
        // from the background.
        getAnalyticsTracker().trackBlockEnterNumberPage();
    }

    public interface BlockDialogListener {

        /**
         * Receives the number as formatted in the field and the name field's text as the comment,
         * which may be empty.
         */
        void onBlockRequested(String number, String comment);
    }
}
