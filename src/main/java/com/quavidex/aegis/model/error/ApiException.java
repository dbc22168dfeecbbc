/*
 * Pairs a wrapped throwable with an optional ApiErrorType. The single-argument constructor leaves
 * the type null, so callers of getErrorType must allow for null.
 */
package com.quavidex.aegis.model.error;

import com.quavidex.aegis.exception.ApiErrorType;

public class ApiException extends WrappedException {
    private final ApiErrorType errorType;

    public ApiException(ApiErrorType errorType, Throwable throwable) {
        super(throwable);
        this.errorType = errorType;
    }

    public ApiException(Throwable throwable) {
        this(null, throwable);
    }

    public ApiErrorType getErrorType() {
        return this.errorType;
    }
}
