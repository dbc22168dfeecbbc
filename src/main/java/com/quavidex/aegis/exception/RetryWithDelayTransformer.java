/*
 * Retries a failing stream with exponential backoff. apply hands each error to retryWhen, and
 * applyRetry pairs it with an attempt counter running from 1 to maxRetries + 1. handleRetry then
 * either throws a TIMEOUT HiyaGenericException wrapping the error, which ends the stream with that
 * error, or returns the attempt. A returned attempt starts a timer of 2^attempt seconds, after
 * which the stream is resubscribed. The Builder sets the action, the retry limit, the analytics
 * sink and whether all errors are retryable.
 */
package com.quavidex.aegis.exception;

import com.quavidex.aegis.analytics.EventReporter;
import com.quavidex.api.data.LibApiConstants;
import com.quavidex.api.exception.HiyaRetrofitException;
import com.quavidex.api.exception.RetrofitException;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableTransformer;

import java.util.concurrent.TimeUnit;

public final class RetryWithDelayTransformer<T> implements ObservableTransformer<T, T> {
    private final LibApiConstants.HTTP_ACTIONS action;
    private final int maxRetries;
    private final EventReporter analytics;
    /**
     * False by default in the Builder, which limits retries to server errors 500 to 509.
     */
    private final boolean retryable;

    private RetryWithDelayTransformer(LibApiConstants.HTTP_ACTIONS action, int maxRetries, EventReporter analytics,
            boolean retryable) {
        this.action = action;
        this.maxRetries = maxRetries;
        this.analytics = analytics;
        this.retryable = retryable;
    }

    /**
     * When retryable is false, only codes 500 to 509 on attempts below maxRetries continue.
     * Everything else throws a TIMEOUT HiyaGenericException wrapping the original error. When
     * retryable is true, only an attempt beyond maxRetries throws.
     */
    private Integer handleRetry(Throwable throwable, Integer attempt) {
        // Every call gives up once the attempts go beyond maxRetries
        if (attempt > maxRetries) {
            throw new HiyaGenericException(throwable, action,
                    "Attempt to verify subscription unsuccessful. Timing out.",
                    ApiErrorType.TIMEOUT);
        }
        // Non-retryable calls give up on the last attempt or on anything but a 5xx error
        if (!retryable) {
            // Errors that are not HiyaRetrofitException, or whose getRequest() is null, keep code
            // 1000, which is outside 500 to 509, so they end the stream on the first attempt.
            int code = ApiErrorType.UNKNOWN_ERROR.getErrorCodeCode();
            if (throwable instanceof HiyaRetrofitException) {
                RetrofitException hiyaRetryException = (RetrofitException) throwable;
                if (hiyaRetryException.getRequest() != null) {
                    code = hiyaRetryException.getRequest().code();
                }
            }
            // With maxRetries 3, a 503 on attempts 1 and 2 waits 2 s and then 4 s, and the third
            // failure throws, so at most maxRetries - 1 retries happen; a 404 throws on attempt 1.
            if (attempt == maxRetries || (code < 500 || code >= 510)) {
                throw new HiyaGenericException(throwable, action,
                        "Attempt to verify subscription unsuccessful. Timing out.",
                        ApiErrorType.TIMEOUT);
            }
        }
        // Only errors that will be retried reach analytics, because the terminal ones are thrown
        // above.
        analytics.onApiError(action, throwable);
        return attempt;
    }

    private Observable applyRetry(Observable attempts) {
        // The range is the attempt counter. For a retryable call with maxRetries 3, errors 1 to 3
        // wait 2, 4 and 8 seconds, and the fourth error reaches attempt 4, which exceeds
        // maxRetries and throws.
        return attempts.zipWith(Observable.range(1, maxRetries + 1),
                new RetryAttemptMapper(this))
                .flatMap(attempt -> Observable.timer((long) Math.pow(2, (Integer) attempt), TimeUnit.SECONDS));
    }

    @Override
    public Observable<T> apply(Observable<T> apiActionObservable) {
        return apiActionObservable.retryWhen(attempts -> applyRetry(attempts));
    }

    /**
     * The result of handleRetry is discarded; on a normal return it equals the attempt passed in.
     */
    public Integer onRetryError(Throwable throwable, Integer integer) {
        handleRetry(throwable, integer);
        return integer;
    }

    /**
     * Unset fields keep Java defaults: maxRetries 0 makes the first error throw at once, and
     * retryable stays false.
     */
    public static class Builder<T> {
        private LibApiConstants.HTTP_ACTIONS action;
        private int maxRetries;
        private EventReporter analytics;
        private boolean retryable;

        public RetryWithDelayTransformer<T> build() {
            return new RetryWithDelayTransformer<>(action, maxRetries, analytics, retryable);
        }

        public Builder<T> setAction(LibApiConstants.HTTP_ACTIONS action) {
            this.action = action;
            return this;
        }

        public Builder<T> setMaxRetries(int maxRetries) {
            this.maxRetries = maxRetries;
            return this;
        }

        public Builder<T> setAnalytics(EventReporter analytics) {
            this.analytics = analytics;
            return this;
        }

        public Builder<T> setRetryable(boolean retryable) {
            this.retryable = retryable;
            return this;
        }
    }
}
