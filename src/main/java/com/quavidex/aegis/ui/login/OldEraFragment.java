/*
 * Shows a three-part HTML text screen with accept, decline and skip buttons, reports the chosen
 * ERAResult to the hosting activity, and pops the back stack. The optional purchase token travels
 * in the fragment arguments and is read back in onCreate. It decides the account type passed to
 * analytics (BASIC when null or empty, PREMIUM otherwise) and which analytics variant each choice
 * records. onAttach injects dependencies from one of four host activity types and requires the
 * host to implement OldEraFragmentListener. Each click handler dismisses the screen first, then
 * notifies the listener, then records analytics.
 */
package com.quavidex.aegis.ui.login;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.att.callprotect.R;
import com.google.common.base.Strings;
import com.quavidex.aegis.model.AccountType;
import com.quavidex.aegis.ui.DebugActivity;
import com.quavidex.aegis.ui.common.BaseFragment2;
import com.quavidex.aegis.util.UiUtils;

/**
 * Narrative screen for Enhanced Relevant Advertising
 */
public final class OldEraFragment extends BaseFragment2 {

    /**
     * Bundle key shared by newInstance, which writes the token, and onCreate, which reads it back.
     */
    private static final String ARG_PURCHASE_TOKEN = "args_purchase_token";

    /**
     * Set only in onCreate from the arguments. It stays null when the fragment was built without a
     * token, which makes getAccountType return BASIC.
     */
    @Nullable
    private String purchaseToken;

    private Button cancelButton;
    private Button nextButton;
    private Button skipButton;
    /**
     * Assigned in onAttach from the host context; the click handlers call it directly, so they
     * depend on onAttach having completed.
     */
    private OldEraFragment.OldEraFragmentListener listener;
    private TextView textPart1;
    private TextView textPart2;
    private TextView textPart3;

    public OldEraFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment OldEraFragment.
     */
    public static OldEraFragment newInstance(String purchaseToken) {
        OldEraFragment fragment = new OldEraFragment();

        // A null token leaves the fragment with no arguments at all, so onCreate skips the read.
        // An empty string is still stored, but getAccountType and hasPurchaseToken treat it the
        // same as null.
        if (purchaseToken != null) {
            final Bundle bundle = new Bundle();
            bundle.putString(ARG_PURCHASE_TOKEN, purchaseToken);
            fragment.setArguments(bundle);
        }

        return fragment;
    }

    public static OldEraFragment newInstance() {
        return new OldEraFragment();
    }

    @NonNull
    private AccountType getAccountType() {
        // Example: a token "abc" gives PREMIUM, while null or "" gives BASIC.
        return Strings.isNullOrEmpty(getPurchaseToken()) ? AccountType.BASIC : AccountType.PREMIUM;
    }

    @Nullable
    private String getPurchaseToken() {
        return purchaseToken;
    }

    private boolean hasPurchaseToken() {
        return !Strings.isNullOrEmpty(getPurchaseToken());
    }

    private void onAcceptClicked(View view) {
        // popBackStack only queues the pop, so the listener and analytics calls that follow still
        // run while this fragment is attached.
        dismissFlow();

        listener.onEraResult(ERAResult.ACCEPT, getPurchaseToken());

        proceedAfterAccept();
    }

    private void onDeclineClicked(View view) {
        dismissFlow();

        listener.onEraResult(ERAResult.DECLINE, getPurchaseToken());

        proceedAfterDecline();
    }

    private void onSkipClicked(View view) {
        dismissFlow();

        listener.onEraResult(ERAResult.SKIP, getPurchaseToken());

        proceedAfterSkip();
    }

    private void setHtmlText(TextView textView, String text) {
        // The movement method makes links inside the rendered HTML respond to taps; without it
        // they would show as styled text only.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        Spanned htmlText = Html.fromHtml(text);
        textView.setText(htmlText);
    }

    private void dismissFlow() {
        // requireActivity throws IllegalStateException if the fragment is no longer attached to an
        // activity.
        FragmentManager fm = requireActivity().getSupportFragmentManager();
        fm.popBackStack();
    }

    /**
     * Each proceedAfter method picks the WithPurchase variant when a non-empty token exists. In
     * that branch getAccountType is always PREMIUM, and in the other branch always BASIC.
     */
    private void proceedAfterAccept() {
        if (hasPurchaseToken()) {
            getAnalyticsTracker().trackEraAcceptedWithPurchase(getAccountType());
        } else {
            getAnalyticsTracker().trackEraAccepted(getAccountType());
        }
    }

    private void proceedAfterSkip() {
        if (hasPurchaseToken()) {
            getAnalyticsTracker().trackEraSkippedWithPurchase(getAccountType());
        } else {
            getAnalyticsTracker().trackEraSkipped(getAccountType());
        }
    }

    private void proceedAfterDecline() {
        if (hasPurchaseToken()) {
            getAnalyticsTracker().trackEraDeclinedWithPurchase(getAccountType());
        } else {
            getAnalyticsTracker().trackEraDeclined(getAccountType());
        }
    }

    private void bindClickListeners() {
        nextButton.setOnClickListener(this::onAcceptClicked);
        cancelButton.setOnClickListener(this::onDeclineClicked);
        skipButton.setOnClickListener(this::onSkipClicked);
    }

    private void bindTexts() {
        setHtmlText(textPart1, getResources().getString(R.string.era_part1));
        setHtmlText(textPart2, getResources().getString(R.string.era_part2));
        setHtmlText(textPart3, getResources().getString(R.string.era_part3));
    }

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach and uses getActivity to identify the host. Each
        // supported activity exposes its own component with an injectOldEraFragment method.
        FragmentActivity activity = getActivity();

        if (activity instanceof PlusLoginActivity) {
            ((PlusLoginActivity) activity).getComponent().injectOldEraFragment(this);
        } else if (activity instanceof PlusPlanModificationActivity){
            ((PlusPlanModificationActivity) activity).getComponent().injectOldEraFragment(this);
        } else if (activity instanceof VersionUpgradeActivity) {
            ((VersionUpgradeActivity) activity).getComponent().injectOldEraFragment(this);
        } else if (activity instanceof DebugActivity) {
            ((DebugActivity) activity).getComponent().injectOldEraFragment(this);
        } else {
            // Any other host fails here, before the listener lookup runs.
            throw new IllegalStateException("This fragment expects to be hosted in one of [DebugActivity, PlusLoginActivity, PlusPlanModificationActivity, VersionUpgradeActivity]");
        }

        super.onAttach(context);
        // The host context itself must implement OldEraFragmentListener, otherwise attaching
        // throws a RuntimeException.
        if (getContext() instanceof OldEraFragmentListener) {
            listener = (OldEraFragmentListener) getContext();
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, from newInstance() or a null token, the field keeps its null default.
        if (getArguments() != null) {
            purchaseToken = getArguments().getString(ARG_PURCHASE_TOKEN);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.enhanced_relevant_advertising_fragment, container, false);

        TextView title = view.findViewById(R.id.era_title);

        textPart1 = view.findViewById(R.id.era_text_part1);
        textPart2 = view.findViewById(R.id.era_text_part2);
        textPart3 = view.findViewById(R.id.era_text_part3);

        cancelButton = view.findViewById(R.id.cancel_btn);
        nextButton = view.findViewById(R.id.next_btn);
        skipButton = view.findViewById(R.id.skip_button);

        // Texts and listeners are bound only after every view field is looked up, since both
        // helpers dereference those fields.
        bindTexts();
        bindClickListeners();

        // The screen-view event is sent on every view creation, including when the view is
        // recreated for the same fragment.
        UiUtils.announceContentDescription(title);
        getAnalyticsTracker().trackEraScreenViewed(getAccountType());

        return view;
    }

    /**
     * Implemented by the host activity; purchaseToken is whatever the fragment was created with
     * and may be null.
     */
    public interface OldEraFragmentListener {
        void onEraResult(ERAResult result, @Nullable String purchaseToken);
    }

    public enum ERAResult {
        ACCEPT,
        DECLINE,
        SKIP,
    }
}
