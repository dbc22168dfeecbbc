package com.quavidex.aegis.ui.common.errordialog;

import android.os.Bundle;

import com.att.callprotect.R;
import com.quavidex.aegis.exception.ApiErrorType;
import com.quavidex.api.data.ApiAction;
import com.quavidex.api.exception.HiyaRetrofitException;
import com.quavidex.api.exception.RetrofitException;

import java.io.IOException;

import timber.log.Timber;

/**
 * Handles the creation of the ErrorAlertDialog.
 */
public class ErrorAlertFactory {
    /**
     * Debug ready.
     * True - provides access to the error information available.
     * False - default dialog.
     */
    private final boolean showInfoDialog;

    public ErrorAlertFactory(boolean showInfoDialog) {
        this.showInfoDialog = showInfoDialog;
    }

    private void populateArguments(ApiErrorType errorType,
                                     ApiAction action,
                                     Throwable exception,
                                     ErrorAlertDialog dialog) {
        final Bundle args = new Bundle();
        args.putString("ERROR_ALERT_TYPE_KEY", errorType.name());
        args.putString("ERROR_ALERT_API_ACTION_KEY", action.name());
        args.putSerializable("ERROR_ALERT_BODY_KEY", getErrorBody(exception));
        args.putSerializable("ERROR_ALERT_CODE_KEY", getErrorCode(exception));
        // label for the positive button
        args.putInt("ERROR_ALERT_OK_KEY", getOkLabel(errorType));
        dialog.setArguments(args);
    }

    /**
     * Gets the error message from body.
     */
    private String getErrorBody(Throwable exception) {
        if (exception == null) {
            return "";
        }
        String message = exception.getMessage();

        if (exception instanceof HiyaRetrofitException) {
            final RetrofitException hiyaException = (HiyaRetrofitException) exception;

            if (hiyaException.getRequest() != null
                    && hiyaException.getRequest().errorBody() != null) {
                try {
                    message = hiyaException.getRequest().errorBody().string();
                } catch (IOException e) {
                    Timber.e(e, "Failed within Error Debugger Alert Dialog");
                }
            }
        }

        return message;
    }

    /**
     * Gets the exception message used as the error code.
     */
    private String getErrorCode(Throwable exception) {
        if (exception == null) {
            return "";
        }
        return exception.getMessage();
    }

    private int getOkLabel(ApiErrorType errorType) {
        if (requiresSettings(errorType)) {
            return R.string.go_to_settings;
        }
        return R.string.ok;
    }

    static boolean requiresSettings(ApiErrorType errorType) {
        return errorType == ApiErrorType.AIRPLANE_MODE_FAILURE
                || errorType == ApiErrorType.WIFI_ONLY_FAILURE
                || errorType == ApiErrorType.VPN_FAILURE
                || errorType == ApiErrorType.SNAP_FAILURE;
    }

    /**
     * Creates the error dialog for the given error.
     *
     * @param errorType debug ready error type
     * @param action debug ready http action
     * @param exception debug ready exception
     * @return a fully configured error dialog
     */
    public ErrorAlertDialog createDialog(ApiErrorType errorType,
                                         ApiAction action,
                                         Throwable exception) {
        final ErrorAlertDialog dialog;

        if (this.showInfoDialog) {
            dialog = new ErrorDebuggerAlertDialog();
        } else {
            dialog = new ErrorAlertDialog();
        }

        populateArguments(errorType, action, exception, dialog);

        return dialog;
    }
}
