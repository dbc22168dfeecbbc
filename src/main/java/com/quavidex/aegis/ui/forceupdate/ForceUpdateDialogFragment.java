/*
 * Dialog fragment asking the user to update the app, either required or recommended. newInstance
 * puts URL, forced flag and version in the arguments, onAttach has the host's component inject the
 * two fields, onCreate reads the arguments back, and onCreateDialog builds the alert from them.
 * Update opens the URL, Later records the version and closes the dialog, and back finishes the
 * host activity.
 */
package com.quavidex.aegis.ui.forceupdate;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.att.callprotect.R;
import com.quavidex.aegis.manager.CounterStore;
import com.quavidex.aegis.manager.RemoteConfigManager;
import com.quavidex.aegis.ui.common.BaseActivity;
import com.quavidex.aegis.ui.common.BaseDialogFragment2;

import timber.log.Timber;

public final class ForceUpdateDialogFragment extends BaseDialogFragment2 {
    /**
     * Filled through ForceUpdateDialogFieldInjector during onAttach, so unset before that.
     */
    CounterStore updateManager;

    RemoteConfigManager settingsManager;

    private String updateUrl;
    private int updateVersion;
    private boolean forceUpdateRequired;

    /**
     * Values go into the arguments bundle so a recreated fragment can read them again; the keys
     * must match those read in onCreate.
     */
    public static ForceUpdateDialogFragment newInstance(String url, boolean isForce, int updateVersion) {
        ForceUpdateDialogFragment f = new ForceUpdateDialogFragment();

        Bundle args = new Bundle();
        args.putBoolean("force_update_is_required", isForce);
        args.putString("force_update_url", url);
        args.putInt("force_update_version", updateVersion);
        f.setArguments(args);

        return f;
    }

    private void onUpdateClicked(DialogInterface dialog, int click) {
        getAnalyticsTracker().trackForceUpgradeUpdate();
        openUrl(updateUrl);
    }

    private void onLaterClicked(DialogInterface dialog, int click) {
        getAnalyticsTracker().trackNotNowForceUpgrade();
        // Stores the offered version in the counter store before dismissing.
        updateManager.setCount(updateVersion);
        dialog.dismiss();
    }

    private boolean onDialogKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (event.getAction() != KeyEvent.ACTION_UP) {
            // Forward both presses and long holds:
            return false;
        }

        // Back on key up finishes the host and the activities below it in the task sharing its
        // affinity, and is consumed; other keys are left to the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            getActivity().finishAffinity();
            return true;
        }
        return false;
    }

    private void openUrl(String url) {
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
    }

    @Override
    public void onAttach(Context context) {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) activity;
            // Injection runs before super.onAttach, so the fields are set before later lifecycle
            // methods; any other host type raises IllegalStateException.
            baseActivity.getComponent().injectForceUpdateDialogFragment(this);
        } else {
            throw new IllegalStateException("This fragment expects to be hosted in a subclass of BaseActivity");
        }
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments exist only when the fragment came from newInstance; otherwise this line
        // throws.
        Bundle args = getArguments();
        forceUpdateRequired = args.getBoolean("force_update_is_required");
        updateUrl = args.getString("force_update_url");
        updateVersion = args.getInt("force_update_version");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Timber.d("BaseActivity.onForceUpdate version : %d", updateVersion);
        getAnalyticsTracker().trackForceUpgradePage();

        AlertDialog.Builder updateDialogBuilder = new AlertDialog.Builder(getContext());

        updateDialogBuilder.setTitle(getString(R.string.force_update_title));
        updateDialogBuilder.setPositiveButton(getString(R.string.force_update_positive_button), (dialog, click) -> onUpdateClicked(dialog, click));
        // Forced: title and message come from remote config and there is no Later button, so
        // Update is the only choice. Recommended: local texts plus a Later button.
        if (forceUpdateRequired) {
            updateDialogBuilder.setTitle(settingsManager.getString("force_update_alert_title"));
            updateDialogBuilder.setMessage(settingsManager.getString("force_update_alert_message"));
        } else {
            updateDialogBuilder.setMessage(getString(R.string.force_update_text_recommended));
            updateDialogBuilder.setNegativeButton(getString(R.string.force_update_negative_button), (dialog, click) -> onLaterClicked(dialog, click));
        }

        // Not cancelable, so touches outside do not close it; back reaches the key listener
        // instead.
        setCancelable(false);

        Dialog updateDialog = updateDialogBuilder.create();
        updateDialog.setOnKeyListener((dialog, keyCode, event) -> onDialogKey(dialog, keyCode, event));

        return updateDialog;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Adds the fragment with no back stack entry and commits allowing state loss, so showing
        // it after the activity saved its state does not throw.
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }
}
