/*
 * Shows a non-cancelable alert for a failed API call, with the title and message chosen from the
 * error type and analytics events reported for network and VPN failures. ErrorAlertFactory writes
 * the error type, HTTP action and positive-button label into the arguments, and onCreate reads
 * them back. On attach, preferences and analytics are injected from the host BaseActivity's
 * component. The framework's call to the deprecated onAttach(Activity) then takes the host as the
 * ErrorAlertDialogListener. onCreateDialog runs buildDialog, which sets up the buttons, sets the
 * texts and logs the shown event. The positive button reports back to the host, and the negative
 * button finishes it.
 */
package com.quavidex.aegis.ui.common.errordialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.att.callprotect.R;
import com.google.common.base.Preconditions;
import com.quavidex.aegis.analytics.EventCallbacks;
import com.quavidex.aegis.exception.ApiErrorType;
import com.quavidex.aegis.manager.AegisPreferences;
import com.quavidex.aegis.ui.common.BaseActivity;
import com.quavidex.aegis.ui.common.BaseDialogFragment2;
import com.quavidex.api.data.LibApiConstants;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Alert dialog shown for API errors; title and message depend on the error type.
 */
public class ErrorAlertDialog extends BaseDialogFragment2 {

    /**
     * Set from the arguments in onCreate; the type checks and the message switch all read it, so
     * they must run after onCreate.
     */
    ApiErrorType errorType;
    /**
     * Used here only in the IMPOSSIBLE_ERROR log; ErrorDebuggerAlertDialog also passes it on to
     * the info dialog.
     */
    LibApiConstants.HTTP_ACTIONS httpAction;
    /**
     * String resource id for the positive button; it falls back to R.string.ok when the argument
     * is missing.
     */
    int okLabel;
    @Inject
    AegisPreferences manager;
    @Inject
    EventCallbacks analytics;
    /**
     * Callback of the host activity for the positive button.
     */
    protected ErrorAlertDialogListener listener;

    /**
     * Host activities must implement this, or onAttach(Activity) throws ClassCastException.
     */
    public interface ErrorAlertDialogListener {
        /**
         * Called when the positive button is clicked.
         * <br/>
         * @param type error type
         */
        void onErrorAction(ApiErrorType type, int clicked, int action);
    }

    /**
     * Child listener builder for onRetry.
     */
    private DialogInterface.OnClickListener createRetryListener(final ApiErrorType type,
                                                                final int view,
                                                                final int action) {
        // Captures the type and both ints so the positive button can report them when clicked; the
        // which value reaches onRetryClicked but is not forwarded.
        return (dialog, which) -> onRetryClicked(type, view, action, dialog, which);
    }

    /**
     * Handles the on retry clicked event.  Expects a
     * caller implementing the ErrorAlertDialogListener.
     */
    private void onRetryClicked(final ApiErrorType type,
                                final int view,
                                final int action,
                                DialogInterface dialog,
                                int clicked) {
        // Analytics run first, then the host callback; AlertDialog dismisses itself after a
        // positive-button listener returns.
        trackRetry();
        listener.onErrorAction(type, view, action);
    }

    /**
     * The failure is related to VPN.
     */
    private boolean isVpnFailure() {
        return errorType == ApiErrorType.VPN_FAILURE;
    }

    /**
     * Covers SNAP, airplane-mode and Wi-Fi-only failures; VPN_FAILURE is checked separately, while
     * requiresSettings groups all four together.
     */
    private boolean isNetworkFailure() {
        return errorType == ApiErrorType.SNAP_FAILURE
                || errorType == ApiErrorType.AIRPLANE_MODE_FAILURE
                || errorType == ApiErrorType.WIFI_ONLY_FAILURE;
    }

    /**
     * Logs the retry dialog clicked instance.
     */
    private void trackRetry() {
        if (isNetworkFailure()) {
            // Example: a SNAP_FAILURE with onboarding complete and location enabled reports the
            // in-app-flow event; if either check is false, the modal event is reported instead.
            if (manager.isOnboardingComplete() && manager.isLocationEnabled()) {
                analytics.trackEnableMobileDataInAppFlow();
            } else {
                analytics.trackEnableMobileDataModal();
            }
        } else if (isVpnFailure()) {
            analytics.trackDisableVpnModal();
        }
    }

    /**
     * Follows the same branching as trackRetry but reports the shown events; any other error type
     * reports nothing.
     */
    private void trackDialogShown() {
        if (this.isNetworkFailure()) {
            if (manager.isOnboardingComplete() && manager.isLocationEnabled()) {
                analytics.trackEnableMobileDataInAppModal();
            } else {
                analytics.trackEnableMobileDataPage();
            }
        } else if (this.isVpnFailure()) {
            analytics.trackDisableVpnPage();
        }
    }

    /**
     * Dismisses the alert, then finishes the host activity.
     */
    private void onExitClicked(DialogInterface dialog, int clicked) {
        // this dialog should be <code>setCancelable(false)</code>
        dialog.dismiss();
        requireActivity().finish();
    }

    /**
     * Used to allow the user to have some potential action on the dialog.
     *
     * @param builder support builder instance
     */
    private void addExitButton(AlertDialog.Builder builder) {
        // Uses the same four types that get the go-to-settings label on the positive button, so
        // those errors show two buttons and every other error shows one.
        if (ErrorAlertFactory.requiresSettings(this.errorType)) {
            builder.setNegativeButton(
                    R.string.exit_app,
                    this::onExitClicked
            );
        }
    }

    private void addOkButton(AlertDialog.Builder builder) {
        // Every error type gets this button, and it always passes 0 and -1 as the two ints of
        // onErrorAction.
        builder.setPositiveButton(
                okLabel,
                createRetryListener(this.errorType, 0, -1)
        );
    }

    private void applyErrorMessages(AlertDialog.Builder builder) {
        // Throws IllegalArgumentException on a null builder.
        Preconditions.checkArgument(builder != null);

        String title;
        String message;
        // Several types share texts: UNKNOWN_ERROR, NETWORK_ERROR, TIMEOUT and FORBIDDEN all show
        // the timed-out pair. AIRPLANE_MODE_FAILURE and WIFI_ONLY_FAILURE share the
        // enable-mobile-data message. SNAP_FAILURE uses the same title but its own message.
        switch (this.errorType) {
            case UNAUTHORIZED:
                title = getString(R.string.error_alert_dialog_not_authenticated_title);
                message = getString(R.string.error_alert_dialog_not_authenticated_message);
                break;

            case UNKNOWN_ERROR:
            case NETWORK_ERROR:
            case TIMEOUT:
            case FORBIDDEN:
                title = getString(R.string.error_alert_dialog_timed_out_title);
                message = getString(R.string.error_alert_dialog_timed_out_message);
                break;

            case SNAP_FAILURE:
                title = getString(R.string.snap_failure_no_mobile_data_title);
                message = getString(R.string.snap_failure_auth);
                break;
            case AIRPLANE_MODE_FAILURE:
            case WIFI_ONLY_FAILURE:
                title = getString(R.string.snap_failure_no_mobile_data_title);
                message = getString(R.string.snap_failure_enable_mobile_data);
                break;

            case VPN_FAILURE:
                title = getString(R.string.snap_failure_vpn_network_title);
                message = getString(R.string.snap_failure_vpn_network_message);
                break;

            case NETWORK_UNAVAILABLE_ERROR:
                title = getString(R.string.error_alert_dialog_network_title);
                message = getString(R.string.error_alert_dialog_network_message);
                break;

            case SYSTEM_ERROR:
            case BAD_REQUEST:
            case VOICEMAIL_PROVISIONING_FAILURE:
                title = getString(R.string.error_alert_dialog_system_error_title);
                message = getString(R.string.error_alert_dialog_system_error_message);
                break;

            case UNAUTHORIZED_REMOVAL:
                title = getString(R.string.ineligible_downgrade_dialog_title);
                message = getString(R.string.ineligible_downgrade_dialog_message);
                break;

            case INCORRECT_ACCOUNT_UPGRADE:
                title = getString(R.string.incorrect_account_upgrade_title);
                message = getString(R.string.incorrect_account_upgrade_text);
                break;

            // Any type not listed above, IMPOSSIBLE_ERROR included, gets the generic texts.
            default:
                title = getString(R.string.error_alert_dialog_generic_error_title);
                message = getString(R.string.error_alert_dialog_generic_error_message);

                // Only IMPOSSIBLE_ERROR is also logged as an error, and the log includes the API
                // action name.
                if (ApiErrorType.IMPOSSIBLE_ERROR == this.errorType) {
                    Timber.e(
                            new IllegalStateException("Unknown State"),
                            "This is not a known state. API action=%s",
                            this.httpAction.name()
                    );
                }
                break;
        }

        Timber.d(
                "type=%s, title=%s, message=%s",
                this.errorType.name(),
                title,
                message
        );

        builder.setTitle(title);
        builder.setMessage(message);
    }

    /**
     * Builds the dialog contents to be used.  Override this class if you wish to expand or
     * change this logic.
     *
     * @return a constructed dialog.
     */
    protected AlertDialog.Builder buildDialog() {
        // requireActivity throws IllegalStateException if the fragment is not attached.
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());

        addOkButton(builder);
        addExitButton(builder);
        applyErrorMessages(builder);
        // Runs each time the dialog is built, so a fragment recreated after a configuration change
        // reports the shown event again.
        trackDialogShown();

        // Back presses and outside touches cannot close the dialog; onCreate sets the same rule on
        // the fragment.
        builder.setCancelable(false);
        return builder;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // The host must be a BaseActivity, and any other host fails with IllegalStateException.
        // Its component fills manager and analytics before super.onAttach runs.
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).getComponent().injectErrorAlertDialog(this);
        } else {
            throw new IllegalStateException("This fragment expects to be hosted in a subclass of BaseActivity");
        }

        // In androidx this goes on to call the deprecated onAttach(Activity) below, which sets the
        // listener.
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The argument strings must be exact constant names. A missing key gives valueOf a null
        // name and it throws NullPointerException, while an unknown name throws
        // IllegalArgumentException.
        errorType = ApiErrorType.valueOf(requireArguments().getString("ERROR_ALERT_TYPE_KEY"));
        httpAction = LibApiConstants.HTTP_ACTIONS.valueOf(requireArguments().getString("ERROR_ALERT_API_ACTION_KEY"));
        okLabel = requireArguments().getInt("ERROR_ALERT_OK_KEY", R.string.ok);

        setCancelable(false);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Fails with IllegalStateException if no listener was taken from the host.
        Preconditions.checkState(this.listener != null);

        return buildDialog().create();
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        // Adds the fragment under the tag in a new transaction; commit schedules it to run later
        // on the main thread rather than right away.
        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(this, tag);
        transaction.commit();
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // Re-throws a failed cast with a message naming the host.
            this.listener = (ErrorAlertDialogListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(
                    activity.toString() + " must implement ErrorAlertDialogListener"
            );
        }
    }
}
