/*
 * Shows a dialog for one spam category where the user picks BLOCK, ALLOW or, when the argument
 * enables it, VOICEMAIL. Each choice is published as a new SpamBlockingCategory. newInstance
 * stores the category and the voicemail flag in the arguments, and onCreateView reads them back,
 * checks the button for the stored decision and installs listeners. A selection change goes
 * through onCategorySelected, which records the decision and emits, while a click goes through
 * onCategoryClicked, which emits the current decision. Subscribers receive the choices through
 * selectionObservable.
 */
package com.quavidex.aegis.ui.customblock;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.att.callprotect.R;
import com.quavidex.aegis.model.SpamBlockingCategory;
import com.quavidex.aegis.ui.MainScreenActivity;
import com.quavidex.aegis.ui.common.BaseDialogFragment2;
import com.quavidex.aegis.ui.common.RadioGroup;
import com.quavidex.aegis.util.UiUtils;
import com.quavidex.api.aegis.data.dto.SpamCategoryDTO;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.PublishSubject;

import java.util.Objects;

import timber.log.Timber;

public final class CustomBlockingDialogFragment extends BaseDialogFragment2 {
    private SpamBlockingCategory blockItem;
    private RadioGroup categoryGroup;
    private String selectedDecision;
    /**
     * A PublishSubject delivers each choice only to subscribers present at emission time and
     * replays nothing to later subscribers.
     */
    private final PublishSubject<SpamBlockingCategory> selectionSubject = PublishSubject.create();

    public static CustomBlockingDialogFragment newInstance(SpamBlockingCategory spamBlockingCategory,
                                                           boolean shouldShowVoicemailCallCategory) {
        CustomBlockingDialogFragment dialog = new CustomBlockingDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("custom_blocking_dialog_key", spamBlockingCategory);
        args.putBoolean("should_show_voicemail_call_category", shouldShowVoicemailCallCategory);
        dialog.setArguments(args);
        return dialog;
    }

    private boolean shouldShowVoicemailCategory() {
        return requireArgumentsBundle().getBoolean("should_show_voicemail_call_category");
    }

    /**
     * A RadioButton is checked once clicked, so this emits selectedDecision as it stands, which is
     * the value from the arguments until onCategorySelected changes it.
     */
    private void onCategoryClicked(View view) {
        RadioButton rb = (RadioButton) view;
        if (rb.isChecked()) {
            emitUpdatedItem();
        }
    }

    /**
     * Clears the group's click listener, then maps the checked view id to a SpamDecision name. An
     * unknown id is only logged, and selectedDecision keeps its previous value, which is still
     * emitted.
     */
    private void onCategorySelected(int checkId) {
        categoryGroup.setClickListener(null);
        if (checkId == R.id.block_category) {
            selectedDecision = SpamCategoryDTO.SpamDecision.BLOCK.name();
        } else if (checkId == R.id.allow_category) {
            selectedDecision = SpamCategoryDTO.SpamDecision.ALLOW.name();
        } else if (checkId == R.id.voicemail_category) {
            selectedDecision = SpamCategoryDTO.SpamDecision.VOICEMAIL.name();
        } else {
            Timber.e(new IllegalArgumentException("layout id must match a SpamDecision."), "Invalid spam layout id.");
        }

        emitUpdatedItem();
    }

    /**
     * Throws NullPointerException with a message when the fragment has no arguments, for example
     * when it was not created through newInstance.
     */
    private Bundle requireArgumentsBundle() {
        return Objects.requireNonNull(getArguments(), "Args must not be null");
    }

    private void loadBlockItem() {
        // Must run before emitUpdatedItem, which dereferences blockItem; onCreateView calls it
        // before installing any listener.
        blockItem = (SpamBlockingCategory) requireArgumentsBundle().getSerializable("custom_blocking_dialog_key");
    }

    /**
     * Copies the loaded item's id, display name and description and replaces only the decision;
     * the loaded item itself is left unchanged.
     */
    private void emitUpdatedItem() {
        selectionSubject.onNext(new SpamBlockingCategory(blockItem.getId(),
                blockItem.getDisplayName(),
                selectedDecision,
                blockItem.getDescription()));
    }

    public Observable<SpamBlockingCategory> selectionObservable() {
        return selectionSubject.hide();
    }

    @Override
    public void onAttach(Context context) {
        // Rejects any host other than MainScreenActivity, because the injection component comes
        // from that activity; injection runs before super.onAttach.
        FragmentActivity activity = getActivity();
        if (!(activity instanceof MainScreenActivity)) {
            throw new IllegalStateException("This fragment expects to be hosted in a MainScreenActivity only");
        }

        ((MainScreenActivity) activity).getComponent().injectCustomBlockingDialogFragment(this);
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Missing arguments raise IllegalArgumentException here before loadBlockItem reads the
        // bundle.
        Bundle bundle = getArguments();
        if (bundle == null) {
            throw new IllegalArgumentException("CustomBlockingDialog requires the use of a SpamBlockingCategory item");
        }
        loadBlockItem();
        boolean shouldShowVoicemailCallCategory = shouldShowVoicemailCategory();

        View rootView = inflater.inflate(R.layout.custom_blocking_dialog, container, false);
        TextView titleView = rootView.findViewById(R.id.category_title);
        TextView descriptionView = rootView.findViewById(R.id.category_description);
        categoryGroup = rootView.findViewById(R.id.category_group);
        // The voicemail button's visibility follows the argument, while the stored decision is
        // checked below regardless of that visibility.
        categoryGroup.setButtonVisibility(R.id.voicemail_category, shouldShowVoicemailCallCategory);
        // valueOf throws IllegalArgumentException for a string that is not a SpamDecision name, so
        // the else branch only logs for enum values other than the three handled.
        SpamCategoryDTO.SpamDecision spamDecision = SpamCategoryDTO.SpamDecision.valueOf(blockItem.getCategoryValue());
        if (spamDecision == SpamCategoryDTO.SpamDecision.BLOCK) {
            categoryGroup.check(R.id.block_category);
        } else if (spamDecision == SpamCategoryDTO.SpamDecision.ALLOW) {
            categoryGroup.check(R.id.allow_category);
        } else if (spamDecision == SpamCategoryDTO.SpamDecision.VOICEMAIL) {
            categoryGroup.check(R.id.voicemail_category);
        } else {
            Timber.e(new IllegalArgumentException("Spam category id must match a SpamDecision."), "Invalid spam blocking category id.");
        }

        // Seeds the decision from the item, so a click before any selection change emits the
        // stored value.
        selectedDecision = blockItem.getCategoryValue();
        // The listeners are set after check(), so the initial check cannot reach
        // onCategorySelected and emit.
        categoryGroup.setClickListener(this::onCategoryClicked);
        categoryGroup.setListener(this::onCategorySelected);
        descriptionView.setText(blockItem.getDescription());
        titleView.setText(blockItem.getDisplayName());
        UiUtils.announceContentDescriptionWithFocus(titleView, true, false);
        return rootView;
    }
}
