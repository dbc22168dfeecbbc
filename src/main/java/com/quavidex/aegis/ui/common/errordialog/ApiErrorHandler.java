/*
 * Turns failed API calls into log entries, analytics reports and, on screens that subscribe, an
 * error dialog. reportError logs a failure and then posts it to the event bus wrapped in an
 * ApiException. observeErrors listens on a bus for those wrappers, drops any that arrive within
 * one second of the last one handled, and shows a dialog chosen from the mapped error type and the
 * call's action. Both paths share the error mapper and resolveActionType, which reads the action
 * carried by the exception or falls back to a fixed value.
 */
package com.quavidex.aegis.ui.common.errordialog;

import androidx.fragment.app.FragmentManager;

import com.quavidex.aegis.analytics.EventReporter;
import com.quavidex.aegis.exception.AirplaneModeException;
import com.quavidex.aegis.exception.ApiErrorType;
import com.quavidex.aegis.exception.HiyaGenericException;
import com.quavidex.aegis.exception.SnapException;
import com.quavidex.aegis.exception.VPNException;
import com.quavidex.aegis.model.error.ApiException;
import com.quavidex.aegis.model.error.WrappedException;
import com.quavidex.aegis.util.SocketFactoryException;
import com.quavidex.aegis.util.ApiErrorMapper;
import com.quavidex.aegis.util.EventBus;
import com.quavidex.api.data.LibApiConstants;
import com.quavidex.api.data.ApiAction;
import com.quavidex.api.exception.HiyaRetrofitException;

import io.reactivex.rxjava3.disposables.Disposable;

import timber.log.Timber;

import java.util.concurrent.TimeUnit;

public class ApiErrorHandler {

    private final ErrorAlertFactory dialogFactory;
    private final EventReporter analytics;
    private final ApiErrorMapper errorMapper;
    private final EventBus eventBus;

    public ApiErrorHandler(ErrorAlertFactory dialogFactory,
                           EventReporter analytics,
                           ApiErrorMapper errorMapper,
                           EventBus eventBus) {
        this.dialogFactory = dialogFactory;
        this.analytics = analytics;
        this.errorMapper = errorMapper;
        this.eventBus = eventBus;
    }

    /**
     * Logging and the analytics report run before the post, so they happen whether or not any
     * subscriber is listening on the bus.
     */
    public void reportError(Throwable error) {
        logError(error);
        eventBus.post(new ApiException(error));
    }

    /**
     * The mapped error type is used here only for its numeric code in the log line. The action in
     * the message is UNDEFINED unless the throwable carries one or is a token-related type.
     * Analytics gets the raw throwable.
     */
    public void logError(Throwable error) {
        ApiErrorType errorType = errorMapper.getErrorType(error);
        Timber.e(error,
                "API call %s failed. The Api Error code was %d", resolveActionType(error), errorType.getErrorCodeCode());
        analytics.onNispError(error);
    }

    /**
     * Returns the subscription so the caller can dispose of it with its own lifecycle, as
     * CompareServicesActivity does in onPause. throttleFirst passes the first event and ignores
     * the rest for the next 1000 ms, so events at 0, 300 and 1200 ms produce dialogs for 0 and
     * 1200 only. The bus argument, not the injected field, is the one observed and later
     * unregistered from.
     */
    public Disposable observeErrors(EventBus eventBus,
                             FragmentManager fragmentManager,
                             String tag) {
        return eventBus
                .observe(ApiException.class)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(wrapped -> {
                    handleFailure(eventBus, fragmentManager, tag ,wrapped);
                });
    }

    private void handleFailure(EventBus eventBus,
                               FragmentManager fragmentManager,
                               String tag,
                               WrappedException wrapped) {
        eventBus.unregister(wrapped.getClass());
        Throwable error = wrapped.getCause();
        ApiAction action = resolveActionType(error);

        // An ApiException gets a dialog built from its mapped error type and action; any other
        // WrappedException gets the permissions-needed dialog.
        if (wrapped instanceof ApiException) {
            showErrorDialog(fragmentManager, tag, (ApiException) wrapped, error, action);
        } else {
            showFallbackDialog(fragmentManager, tag);
        }
    }

    private void showErrorDialog(FragmentManager fragmentManager,
                                 String tag,
                                 ApiException wrapped,
                                 Throwable error,
                                 ApiAction action) {
        // DialogFragment.show commits a transaction, which throws IllegalStateException once the
        // manager has saved state, so the error is dropped while the host is stopping.
        if (fragmentManager.isStateSaved()) return;

        ApiErrorType errorType = errorMapper.resolveErrorType(wrapped, error);
        ErrorAlertDialog dialog = dialogFactory.createDialog(errorType, action, error);
        dialog.show(fragmentManager, tag);

    }

    private void showFallbackDialog(FragmentManager fragmentManager,
                                    String tag) {
        if (fragmentManager.isStateSaved()) return;
        PermissionsNeededDialog dialog = PermissionsNeededDialog.newInstance();
        dialog.show(fragmentManager, tag);
    }

    /**
     * Checks in order: the action carried by either of the two exception types, then the four
     * token-related types mapped to SNAP_TOKEN, else UNDEFINED. For example, a VPNException yields
     * SNAP_TOKEN, while a plain IOException or a null error yields UNDEFINED.
     */
    private ApiAction resolveActionType(Throwable error) {

        ApiAction action = LibApiConstants.HTTP_ACTIONS.UNDEFINED;

        if (error instanceof HiyaRetrofitException) {
            action = ((HiyaRetrofitException) error).getAction();
        } else if (error instanceof HiyaGenericException) {
            action = ((HiyaGenericException) error).getAction();
        } else if (isTokenError(error)) {
            action = LibApiConstants.HTTP_ACTIONS.SNAP_TOKEN;
        }

        return action;
    }

    private boolean isTokenError(Throwable error) {
        return error instanceof SnapException
                || error instanceof SocketFactoryException
                || error instanceof AirplaneModeException
                || error instanceof VPNException;
    }
}
