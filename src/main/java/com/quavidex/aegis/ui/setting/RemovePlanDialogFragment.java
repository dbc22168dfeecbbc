/*
 * show builds the dialog and adds it to the activity's fragment manager under a fixed tag.
 * onAttach injects through AuthGuardActivity's component before super.onAttach. onCreateView
 * inflates the layout, tracks that the dialog was shown and wires the two buttons. Remove emits
 * true and dismisses; cancel tracks the cancellation, emits false and dismisses. The choice
 * reaches only those who subscribed to observeResult before the tap, because the subject does not
 * replay.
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
import com.google.common.base.Preconditions;
import com.quavidex.aegis.manager.AegisPreferences;
import com.quavidex.aegis.manager.HiddenContactManager;
import com.quavidex.aegis.ui.common.AuthGuardActivity;
import com.quavidex.aegis.ui.common.BaseDialogFragment2;
import com.quavidex.aegis.util.EventBus;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.PublishSubject;

/**
 * Dialog fragment that asks the user to confirm removing their plan.
 */
public final class RemovePlanDialogFragment extends BaseDialogFragment2 {

    private final PublishSubject<Boolean> resultSubject = PublishSubject.create();

    HiddenContactManager sessionManager;
    EventBus logoutHelper;
    AegisPreferences accountManager;

    private void onRemoveClicked(View view) {
        // The value is emitted before dismiss, so subscribers react while the dialog is still
        // showing.
        resultSubject.onNext(true);

        this.dismiss();
    }

    private void onCancelClicked(View view) {
        getAnalyticsTracker().trackRemovePlanCancelled();

        resultSubject.onNext(false);

        this.dismiss();
    }

    @NonNull
    public static RemovePlanDialogFragment show(@NonNull AuthGuardActivity activity) {
        // Throws IllegalArgumentException for a null activity.
        Preconditions.checkArgument(activity != null);

        RemovePlanDialogFragment dialog = new RemovePlanDialogFragment();
        // DialogFragment.show commits a transaction that runs later, so the dialog is returned
        // before its views exist. Subscribe to observeResult right away.
        dialog.show(activity.getSupportFragmentManager(), "settings_log_out_dialog_tag");

        return dialog;
    }

    @NonNull
    public Observable<Boolean> observeResult() {
        return resultSubject.hide();
    }

    @Override
    public void onAttach(Context context) {
        FragmentActivity activity = getActivity();
        // Any host that is not an AuthGuardActivity throws IllegalStateException.
        if (activity instanceof AuthGuardActivity) {
            ((AuthGuardActivity) activity).getComponent().injectSettingsFragment(this);

            super.onAttach(context);
        } else {
            throw new IllegalStateException("This fragment expects to be hosted in a subclass of AuthenticatedActivity");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.remove_plan_dialog, container, false);

        //Find views
        Button removePlanButton = view.findViewById(R.id.remove_button);
        Button cancelButton = view.findViewById(R.id.cancel_button);

        // Tracked each time the view is created, including when it is recreated.
        getAnalyticsTracker().trackRemovePlanDialogShown();

        removePlanButton.setOnClickListener(v -> onRemoveClicked(v));
        cancelButton.setOnClickListener(v -> onCancelClicked(v));

        return view;
    }
}
