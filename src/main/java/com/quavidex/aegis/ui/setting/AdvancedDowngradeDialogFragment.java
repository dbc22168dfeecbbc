/*
 * Confirmation dialog with a cancel button and a lock button that reports the user's choice as a
 * Boolean stream. onAttach injects through PlusPlanModificationActivity's component, and
 * onCreateView inflates the layout, sets the header and body text and wires both buttons. Cancel
 * dismisses, tracks the cancellation and emits false, while lock dismisses and emits true. Callers
 * subscribe through observeResult.
 */
package com.quavidex.aegis.ui.setting;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.att.callprotect.R;
import com.quavidex.aegis.ui.common.BaseDialogFragment2;
import com.quavidex.aegis.ui.login.PlusPlanModificationActivity;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.PublishSubject;

public final class AdvancedDowngradeDialogFragment extends BaseDialogFragment2 {

    @NonNull
    public static AdvancedDowngradeDialogFragment newInstance() {
        return new AdvancedDowngradeDialogFragment();
    }

    /**
     * A PublishSubject replays nothing, so a caller that subscribes after a button tap misses that
     * value.
     */
    private final PublishSubject<Boolean> resultSubject = PublishSubject.create();
    TextView headerText;
    TextView bodyText;
    Button cancelButton;
    Button lockButton;

    /**
     * Dismisses first, then tracks and emits. Subscribers get false only on this path.
     */
    private void onCancelClicked(View view) {
        this.dismiss();
        this.getAnalyticsTracker().trackRemoveServiceCancel();

        resultSubject.onNext(false);
    }

    private void onLockClicked(View view) {
        this.dismiss();

        resultSubject.onNext(true);
    }

    @NonNull
    public Observable<Boolean> observeResult() {
        return resultSubject.hide();
    }

    @Override
    public void onAttach(Context context) {
        FragmentActivity activity = getActivity();

        // Injection runs before super.onAttach. Any other host activity throws
        // IllegalStateException.
        if (activity instanceof PlusPlanModificationActivity) {
            ((PlusPlanModificationActivity) activity).getComponent().injectAdvancedDowngradeDialogFragment(this);

            super.onAttach(context);
        } else {
            throw new IllegalStateException("This fragment expects to be hosted in a PlusPlanModificationActivity only");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.advanced_downgrade_dialog, container, false);
        headerText = view.findViewById(R.id.advanced_downgrade_header);
        bodyText = view.findViewById(R.id.advanced_downgrade_text);
        cancelButton = view.findViewById(R.id.cancel_btn);
        lockButton = view.findViewById(R.id.lock_btn);

        headerText.setText(R.string.manage_account_downgrade_dialog_title);
        bodyText.setText(R.string.manage_account_downgrade_dialog_text);

        cancelButton.setOnClickListener(v -> onCancelClicked(v));
        lockButton.setOnClickListener(v -> onLockClicked(v));

        return view;
    }
}
