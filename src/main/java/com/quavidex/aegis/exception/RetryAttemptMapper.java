/*
 * Bridges RxJava's zipWith to RetryWithDelayTransformer: each error and its attempt number go to
 * onRetryError, which throws to stop or returns the attempt that sizes the next delay.
 */
package com.quavidex.aegis.exception;

import io.reactivex.rxjava3.functions.BiFunction;

public final class RetryAttemptMapper implements BiFunction<Throwable, Integer, Integer> {
    public final RetryWithDelayTransformer retryTransformer;

    public RetryAttemptMapper(RetryWithDelayTransformer retryTransformer) {
        this.retryTransformer = retryTransformer;
    }

    @Override
    public Integer apply(Throwable throwable, Integer attempt) {
        return retryTransformer.onRetryError(throwable, attempt);
    }
}
