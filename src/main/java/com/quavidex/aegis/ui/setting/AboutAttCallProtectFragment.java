/*
 * Shows a nested "about" preference screen and passes each link tap to the host activity. onAttach
 * injects dependencies through AboutSettingsActivity's component, stores the context and requires
 * it to implement LinkSelectedListener. onCreatePreferences reads do_not_sell_url from
 * RemoteConfigManager, then showAboutPreferences loads the XML, fills the version summary, drops
 * the do-not-sell row when that URL is empty and wires link click listeners. A link tap is tracked
 * through analytics and forwarded with the URL and the row title. onCreateView nests the
 * framework's preference list inside a custom layout's list container.
 */
package com.quavidex.aegis.ui.setting;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.att.callprotect.R;
import com.google.common.base.Strings;
import com.quavidex.aegis.analytics.EventCallbacks;
import com.quavidex.aegis.config.AppConfig;
import com.quavidex.aegis.manager.AegisPreferences;
import com.quavidex.aegis.manager.RemoteConfigManager;

public final class AboutAttCallProtectFragment extends PreferenceFragmentCompat {

    /**
     * Set in onAttach and returned by the overridden getContext, so getContext yields null until
     * the fragment is attached.
     */
    private Context context;
    @Nullable ViewGroup listContainer;
    private @Nullable LinkSelectedListener linkSelectedListener;
    AppConfig appConfig;
    RemoteConfigManager configManager;
    /**
     * Starts empty and is replaced from remote config in onCreatePreferences; a null or empty
     * value means the do-not-sell row is removed and never gets a click listener.
     */
    private String doNotSellUrl = "";

    EventCallbacks analytics;
    AegisPreferences accountManager;

    /**
     * Must run after the preferences XML has been added, otherwise findPreference finds nothing
     * and the row stays.
     */
    private void removeDoNotSellIfEmpty() {
        if (Strings.isNullOrEmpty(doNotSellUrl)) {
            final androidx.preference.Preference doNotSellPref = findPreference(getString(R.string.settings_key_do_not_sell));
            if (doNotSellPref != null) {
                getPreferenceScreen().removePreference(doNotSellPref);
            }
        }
    }

    /**
     * Returning true marks the click as handled. linkSelectedListener is assigned in onAttach,
     * which runs before any row can be tapped.
     */
    private boolean onLinkSelected(String linkUrl, androidx.preference.Preference linkPreference) {
        analytics.trackPreferenceClick(linkUrl);
        linkSelectedListener.onLinkSelected(linkUrl, linkPreference.getTitle().toString());
        return true;
    }

    /**
     * Only the key stored by newInstance is accepted; any other key, or none, ends in
     * IllegalArgumentException.
     */
    private void showAboutPreferences() {
        Bundle args = getArguments();
        String key = args.getString("NESTED_FRAGMENT_KEY");

        if (key != null && key.equals(getString(R.string.settings_key_about_call_protect))) {
            addPreferencesFromResource(R.xml.about_call_protect_preferences);

            // The version summary and the row removal run before addLinks. addLinks repeats the
            // same emptiness check, so it never looks up the removed row.
            setVersionSummary();

            removeDoNotSellIfEmpty();

            addLinks();
        } else {
            throw new IllegalArgumentException();
        }
    }

    @NonNull
    public static AboutAttCallProtectFragment newInstance(String selectedKey) {
        AboutAttCallProtectFragment attCallProtect = new AboutAttCallProtectFragment();
        // Retaining the instance keeps this fragment and its fields across configuration changes.
        attCallProtect.setRetainInstance(true);

        Bundle args = new Bundle();
        args.putString("NESTED_FRAGMENT_KEY", selectedKey);
        attCallProtect.setArguments(args);

        return attCallProtect;
    }

    private void setVersionSummary() {
        // Literal key that must match the version row's key in about_call_protect_preferences.
        androidx.preference.Preference versionPref = findPreference("version_number");
        // The label and the version name are joined by one space. For example, a version name of
        // 5.0 gives the summary "<label> 5.0".
        String text = getResources().getString(R.string.settings_version_number) + " " + appConfig.getVersionName();

        versionPref.setSummary(text);
    }

    private void addLinkPreference(String key, String url) {
        androidx.preference.Preference pref = findPreference(key);

        // The URL is captured when the listener is set, so a later change to doNotSellUrl does not
        // affect rows that are already wired.
        pref.setOnPreferenceClickListener(preference -> onLinkSelected(url, preference));
    }

    private void addLinks() {
        addLinkPreference(getString(R.string.settings_key_privacy_policy), getString(R.string.privacy_policy_url));
        // The terms URL is read from accountManager once, when the screen is built.
        addLinkPreference(getString(R.string.settings_key_terms_and_conditions), accountManager.getTermsUrl());

        if (!Strings.isNullOrEmpty(doNotSellUrl)) {
            addLinkPreference(getString(R.string.settings_key_do_not_sell), doNotSellUrl);
        }
    }

    @Override
    public void onCreatePreferences(Bundle bundle, String s) {
        // Must be read before showAboutPreferences, because both the row removal and the link
        // wiring depend on it.
        doNotSellUrl = configManager.getString("do_not_sell_url");
        showAboutPreferences();
    }

    @Override
    public Context getContext() {
        // Returns the context stored in onAttach rather than the framework's.
        return context;
    }

    @Override
    public void onAttach(Context context) {
        // Injection happens before super.onAttach, so the injected fields are set before
        // onCreatePreferences runs. A host other than AboutSettingsActivity throws.
        FragmentActivity activity = getActivity();

        if (activity instanceof AboutSettingsActivity) {
            ((AboutSettingsActivity) activity).getComponent().injectPreferenceScreen(this);

            super.onAttach(context);
            this.context = context;

            // getContext is overridden, so this checks the context stored just above.
            if (getContext() instanceof LinkSelectedListener) {
                linkSelectedListener = (LinkSelectedListener) getContext();
            } else {
                throw new IllegalStateException("OnLinkSelectedListener not implemented");
            }
        } else {
            throw new IllegalStateException("This fragment expects to be hosted in an AboutSettingsActivity only");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.settings_about_att_call_protect, container, false);

        listContainer = rootView.findViewById(R.id.list_container);
        // The list is built with listContainer as its parent for layout parameters but is not
        // attached to it, so it is added by hand.
        View prefsView = super.onCreateView(inflater, listContainer, savedInstanceState);
        if (prefsView != null) {
            listContainer.addView(prefsView);
        }

        return rootView;
    }

    /**
     * Implemented by the host context. It receives the tapped URL and the title of the row.
     */
    public interface LinkSelectedListener {
        void onLinkSelected(String url, String linkTitle);
    }
}
