/*
 * Top-level settings preference screen for a SettingsActivity host that implements
 * NestedSettingsCallback. onCreatePreferences loads the XML, makes this fragment the click
 * listener for five rows and greys the plan-details summary. A click records a fixed row index and
 * then opens a nested screen through the callback, the delete-history dialog,
 * AddMobileSecurityActivity or a browser URL. onResume, and the delete dialog's dismissal, post a
 * delayed runnable that sends an accessibility focus event to that row. While resumed, the
 * fragment also tracks toggles of the blocked-call notification switch, and onViewCreated makes
 * every row announce itself as a button.
 */
package com.quavidex.aegis.ui.setting;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;
import androidx.recyclerview.widget.RecyclerView;

import com.att.callprotect.R;
import com.quavidex.aegis.analytics.EventCallbacks;
import com.quavidex.aegis.manager.AegisPreferences;
import com.quavidex.aegis.ui.common.AuthGuardActivity;
import com.quavidex.aegis.ui.common.CachedViewsPreferenceFragment;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

public final class MainSettingsFragment extends CachedViewsPreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener, Preference.OnPreferenceClickListener {

    /**
     * The host context, set in onAttach; used to open the about and product-details screens.
     */
    private @Nullable NestedSettingsCallback callback;
    /**
     * Holds the layout's list container. Because the instance is retained, onDestroyView clears
     * this field so the old view hierarchy is not kept.
     */
    @Nullable ViewGroup listContainer;
    /**
     * Last runnable posted by scheduleScrollToSelected; removed in onDestroyView so it does not
     * run after the list is gone.
     */
    private @Nullable Runnable pendingScrollRunnable;

    EventCallbacks analytics;
    AegisPreferences accountManager;

    /**
     * -1 means no row has been tapped yet; scheduleScrollToSelected posts nothing in that case.
     */
    private int selectedIndex = -1;
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Bound to the main looper, so posted runnables touch views on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private int getSelectedIndex() {
        return selectedIndex;
    }

    @NonNull
    private Spannable createGreyText(@NonNull String text) {
        // The span covers the whole string, from 0 to its length, and is coloured with the
        // accessibility grey from resources.
        Spannable spannable = new SpannableString(text);
        int color = getResources().getColor(R.color.accessibility_exact_min_grey_text);
        spannable.setSpan(new ForegroundColorSpan(color), 0, text.length(), 0);
        return spannable;
    }

    /**
     * Dismiss listener for the delete-history dialog. It re-focuses row 3 once the dialog closes.
     */
    private void onDeleteHistoryConfirmed(DialogInterface dialog) {
        scheduleScrollToSelected();
    }

    private void scrollToSelectedItem(RecyclerView recyclerView) {
        // getChildAt indexes the children currently attached, not adapter positions. If fewer
        // children are attached, it returns null and nothing is sent.
        View child = recyclerView.getChildAt(getSelectedIndex());
        if (child != null) {
            child.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
        }
    }

    private void openUrl(@NonNull String url) {
        // Hands the URL to whatever activity handles ACTION_VIEW for it.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    @NonNull
    public static MainSettingsFragment newInstance() {
        MainSettingsFragment mainSettingsFragment = new MainSettingsFragment();
        mainSettingsFragment.setRetainInstance(true);
        return mainSettingsFragment;
    }

    private void scheduleScrollToSelected() {
        // The list view is captured now, and the lambda uses it 500 ms later.
        @SuppressWarnings("ConstantConditions") RecyclerView recyclerView = getListView();

        // For example, after tapping delete history (index 3), returning here posts a runnable
        // that, after 500 ms, sends TYPE_VIEW_FOCUSED to attached child 3.
        if (getSelectedIndex() != -1) {
            pendingScrollRunnable = () -> scrollToSelectedItem(recyclerView);

            handler.postDelayed(pendingScrollRunnable, 500L);
        }
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // Must come before registerPreferenceListener, because findPreference only finds rows once
        // the XML is loaded.
        setPreferencesFromResource(R.xml.preferences, rootKey);

        // Each key must exist in R.xml.preferences, because registerPreferenceListener
        // dereferences the found row without a check.
        registerPreferenceListener(getString(R.string.settings_key_about_call_protect));
        registerPreferenceListener(getString(R.string.settings_key_product_details));
        registerPreferenceListener(getString(R.string.settings_key_delete_call_history_dialog));
        registerPreferenceListener(getString(R.string.settings_key_about_mobile_security));
        registerPreferenceListener(getString(R.string.settings_key_enhanced_relevant_advertising));

        updatePlanDetailsSummary();
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        String prefKey = preference.getKey();

        if (prefKey.equals(getString(R.string.settings_key_about_call_protect))) {
            analytics.trackAboutCarrierCallProtectPage();
            // Hard-coded child positions are used for re-focusing: 7 about, 5 product details, 3
            // delete history, 8 mobile security, 10 advertising.
            setSelectedIndex(7);
            callback.onNestedPreferenceSelected(prefKey);
        } else if (prefKey.equals(getString(R.string.settings_key_product_details))) {
            setSelectedIndex(5);
            callback.onNestedPreferenceSelected(prefKey);
        } else if (preference.getKey().equals(getString(R.string.settings_key_delete_call_history_dialog))) {
            setSelectedIndex(3);
            DeleteCallHistoryDialog.show((AuthGuardActivity) requireActivity())
                .setDismissListener(this::onDeleteHistoryConfirmed);
        } else if (preference.getKey().equals(getString(R.string.settings_key_about_mobile_security))) {
            Intent intent = new Intent(getActivity(), AddMobileSecurityActivity.class);
            setSelectedIndex(8);
            startActivity(intent);
        } else if (preference.getKey().equals(getString(R.string.settings_key_enhanced_relevant_advertising))) {
            setSelectedIndex(10);
            openUrl(getString(R.string.enhanced_relevant_advertising_url));
        } else {
            // Only the five registered keys reach this method, so any other key means a row was
            // wired here that this method does not recognise.
            throw new IllegalArgumentException("Preference key not equal to SharedPreferences key");
        }

        // Returning false leaves the click unconsumed, so the preference framework's own handling
        // of the row still runs.
        return false;
    }

    private void registerPreferenceListener(String key) {
        androidx.preference.Preference pref = findPreference(key);

        pref.setOnPreferenceClickListener(this);
    }

    @Override
    public void onAttach(Context context) {
        FragmentActivity activity = getActivity();
        // Injection runs before super.onAttach, so analytics and accountManager are set before the
        // preferences are created.
        if (activity instanceof SettingsActivity) {
            ((SettingsActivity) activity).getComponent().injectMainSettingsFragment(this);

            super.onAttach(context);
        } else {
            throw new IllegalStateException("This fragment expects to be hosted in a SettingsActivity only");
        }

        // The callback is taken from the context passed in, which is checked separately from
        // getActivity.
        if (context instanceof NestedSettingsCallback) {
            callback = (NestedSettingsCallback) context;
        } else {
            throw new IllegalStateException("NestedSettingsFragmentCallback not implemented");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.settings_fragment, container, false);

        listContainer = rootView.findViewById(R.id.list_container);
        // The list is built with listContainer as its parent for layout parameters and then added
        // to it by hand.
        View prefsView = super.onCreateView(inflater, listContainer, savedInstanceState);
        if (prefsView != null) {
            listContainer.addView(prefsView);
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        // Disposed in onDestroy rather than onDestroyView, because the retained instance outlives
        // its views.
        disposables.dispose();

        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The container reference is dropped after super.onDestroyView, and any pending focus
        // runnable is cancelled.
        clearListContainer();
        if (pendingScrollRunnable != null) {
            handler.removeCallbacks(pendingScrollRunnable);
        }
    }

    private void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    private void clearListContainer() {
        listContainer = null;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Paired with onResume, so preference changes are tracked only while the screen is in the
        // foreground.
        @SuppressWarnings("ConstantConditions") SharedPreferences prefs = getPreferenceScreen().getSharedPreferences();
        prefs.unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-focuses the last tapped row when the user returns, for example from
        // AddMobileSecurityActivity.
        scheduleScrollToSelected();

        @SuppressWarnings("ConstantConditions") SharedPreferences prefs = getPreferenceScreen().getSharedPreferences();
        prefs.registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(@NonNull SharedPreferences sharedPreferences, @NonNull String key) {
        if (key.equals(getString(R.string.settings_blocked_call_notifications_switch))) {
            // If the switch has never been stored, the value defaults to true.
            boolean isChecked = sharedPreferences.getBoolean(key, true);

            analytics.trackBlockedCallNotificationsToggled(isChecked);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        analytics.trackSettingsViewed();

        //Add divider drawable to lists
        RecyclerView recyclerView = this.getListView();
        // Without a list view, the divider and the accessibility delegates are skipped.
        if (recyclerView == null) return;

        setDivider(requireContext().getDrawable(R.drawable.list_divider));

        // For each attached row, the delegate goes on the summary view when it exists and is not
        // GONE, otherwise on the title. For example, a row with a GONE summary gets it on its
        // title. The node's class is reported as Button, so accessibility services announce the
        // row as actionable.
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull final View view) {
                View targetView;
                if ((targetView = view.findViewById(android.R.id.summary)) == null || targetView.getVisibility() == View.GONE) {
                    targetView = view.findViewById(android.R.id.title);
                }
                if (targetView == null) {
                    return;
                }
                targetView.setAccessibilityDelegate(new View.AccessibilityDelegate() {
                    @Override
                    public void onInitializeAccessibilityNodeInfo(View host, @NonNull AccessibilityNodeInfo info) {
                        super.onInitializeAccessibilityNodeInfo(host, info);
                        info.setClassName(Button.class.getName());
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull final View view) {
            }
        });
    }

    private void updatePlanDetailsSummary() {
        // Must run after the XML is loaded. The summary is shown in grey through createGreyText.
        androidx.preference.Preference pref = findPreference(getString(R.string.settings_key_product_details));
        pref.setSummary(createGreyText(getString(R.string.settings_plan_details_summary)));
    }

    /**
     * Implemented by the host. It receives the key of the about or product-details row.
     */
    public interface NestedSettingsCallback {
        void onNestedPreferenceSelected(String key);
    }
}
