package com.quavidex.aegis.exception;

import e.b.p.d.c_2;

/**
 * Passes each error and attempt number to onRetryError. A throw there ends retrying.
 */
public final class RetryAttemptMapper implements c_2<Throwable, Integer, Integer> {
    public final RetryWithDelayTransformer retryTransformer;

    public RetryAttemptMapper(RetryWithDelayTransformer retryTransformer) {
        this.retryTransformer = retryTransformer;
    }

    @Override
    public Integer apply(Throwable throwable, Integer attempt) {
        return retryTransformer.onRetryError(throwable, attempt);
    }
}
