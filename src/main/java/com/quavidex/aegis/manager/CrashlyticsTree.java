/*
 * Forwards Timber logs to Firebase Crashlytics. Messages at priorities other than verbose and
 * debug become breadcrumb logs, and error-level logs are recorded as non-fatal exceptions unless
 * filtered out. Retrofit exceptions have their top stack frame rewritten to carry the kind, the
 * action and the HTTP method. init must run before the first log call, since that is where the
 * Crashlytics instance is obtained and tagged with the stored instance id.
 */
package com.quavidex.aegis.manager;

import com.google.common.base.Strings;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.quavidex.aegis.exception.HiyaGenericException;
import com.quavidex.api.data.LibApiConstants;
import com.quavidex.api.exception.HiyaRetrofitException;
import com.quavidex.api.exception.RetrofitException;

import java.util.Arrays;
import java.util.concurrent.TimeoutException;

import timber.log.Timber;

public class CrashlyticsTree extends Timber.Tree {
    /**
     * Null until init runs.
     */
    private FirebaseCrashlytics crashlytics;
    private final InstanceIdStore instanceIdStore;

    public CrashlyticsTree(InstanceIdStore instanceIdStore) {
        this.instanceIdStore = instanceIdStore;
    }

    /**
     * Builds e.g. "HTTP : <action> : GET"; the method part appears only when the exception holds a
     * request.
     */
    private String formatMessage(HiyaRetrofitException hiyaRetrofitException) {
        StringBuilder sb = new StringBuilder();
        sb.append(hiyaRetrofitException.getKind().name());
        sb.append(" : ");
        sb.append(hiyaRetrofitException.getAction());
        if (hiyaRetrofitException.getRequest() != null) {
            sb.append(" : ");
            sb.append(hiyaRetrofitException.getRequest().raw().request().method());
        }
        return sb.toString();
    }

    /**
     * Keeps class, method and line number but puts the summary where the file name goes, so it
     * shows in the reported frame.
     */
    private StackTraceElement rewriteFrame(HiyaRetrofitException hiyaRetrofitException, StackTraceElement stackTraceElement) {
        return new StackTraceElement(stackTraceElement.getClassName(), stackTraceElement.getMethodName(), formatMessage(hiyaRetrofitException), stackTraceElement.getLineNumber());
    }

    /**
     * Matches only a TimeoutException that has a frame from SnapAuthManager somewhere in its own
     * stack trace.
     */
    private boolean isTimeoutFromTarget(Throwable th) {
        if (th instanceof TimeoutException) {
            return Arrays.stream(th.getStackTrace()).anyMatch(stackTraceElement ->
                    stackTraceElement.getClassName().equals(SnapAuthManager.class.getCanonicalName()));
        }
        return false;
    }

    /**
     * Walks the throwable and at most four causes, five levels in all; a matching timeout deeper
     * than that is not detected, and the error gets reported.
     */
    private boolean hasTimeoutCause(Throwable th) {
        int i = 0;
        do {
            if (th == null) {
                return false;
            }
            if (isTimeoutFromTarget(th)) {
                return true;
            }
            th = th.getCause();
            i++;
        } while (i < 5);
        return false;
    }

    /**
     * True only for an HTTP-kind Retrofit exception whose action is the generic UNDEFINED one.
     */
    private boolean isUndefinedHttpError(Throwable th) {
        if (th instanceof HiyaRetrofitException) {
            return ((HiyaRetrofitException) th).getAction() == LibApiConstants.GENERIC_ACTIONS.UNDEFINED && ((HiyaRetrofitException) th).getKind() == RetrofitException.Kind.HTTP;
        }
        return false;
    }

    /**
     * Priority 6 is Android's Log.ERROR; an error log with no throwable is always reported.
     */
    private boolean shouldReport(int i, Throwable th) {
        if (i != 6) {
            return false;
        }
        if (th != null) {
            if (isUndefinedHttpError(th)) {
                return false;
            }
            return !hasTimeoutCause(th);
        }
        return true;
    }

    private void annotateStackTrace(HiyaRetrofitException hiyaRetrofitException) {
        // Missing or empty traces are left alone.
        if (hiyaRetrofitException.getStackTrace() == null || hiyaRetrofitException.getStackTrace().length <= 0) {
            return;
        }
        StackTraceElement[] stackTrace = hiyaRetrofitException.getStackTrace();
        // getStackTrace returns a copy, so the edited array only takes effect once it is set back.
        stackTrace[0] = rewriteFrame(hiyaRetrofitException, stackTrace[0]);
        hiyaRetrofitException.setStackTrace(stackTrace);
    }

    @Override
    protected void log(int i, String str, String str2, Throwable th) {
        // Priorities 2 and 3 are Android's VERBOSE and DEBUG, dropped before reaching Crashlytics.
        if (i == 2 || i == 3) {
            return;
        }
        if (!Strings.isNullOrEmpty(str2)) {
            this.crashlytics.log(str2);
        }
        if (th != null && (th instanceof HiyaRetrofitException)) {
            // Runs before shouldReport, so even unreported Retrofit errors are annotated, and any
            // later handler of the same exception object sees the rewritten frame.
            annotateStackTrace((HiyaRetrofitException) th);
        }
        if (shouldReport(i, th)) {
            FirebaseCrashlytics firebaseCrashlytics = this.crashlytics;
            if (th == null) {
                // A message-only error log is recorded as a HiyaGenericException carrying the
                // message, so it still appears as a non-fatal.
                th = new HiyaGenericException(str2);
            }
            firebaseCrashlytics.recordException(th);
        }
    }

    public void init() {
        this.crashlytics = FirebaseCrashlytics.getInstance();
        this.crashlytics.setUserId(this.instanceIdStore.getInstanceId());
    }
}
