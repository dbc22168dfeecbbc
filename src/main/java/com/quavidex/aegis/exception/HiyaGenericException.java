/*
 * Unchecked exception that carries an HTTP action, an ApiErrorType and its own message. The
 * one-argument constructor leaves the defaults UNDEFINED and UNKNOWN_ERROR. getMessage returns the
 * stored field rather than Throwable's detail message, so setMessage can change what callers and
 * logs see after construction.
 */
package com.quavidex.aegis.exception;

import com.quavidex.api.data.LibApiConstants;

public class HiyaGenericException extends RuntimeException implements ApiErrorProvider {
    private LibApiConstants.HTTP_ACTIONS action = LibApiConstants.HTTP_ACTIONS.UNDEFINED;
    private ApiErrorType errorType = ApiErrorType.UNKNOWN_ERROR;
    /**
     * Read by getMessage instead of the superclass detail, which the cause constructor would
     * otherwise set to the cause's toString.
     */
    private String message;

    public HiyaGenericException(String detailMessage) {
        super(detailMessage);
        this.message = detailMessage;
    }

    public HiyaGenericException(LibApiConstants.HTTP_ACTIONS action, String detailMessage, ApiErrorType errorType) {
        // Passes a null cause, so getCause returns null for exceptions built this way.
        this(null, action, detailMessage, errorType);
    }

    public HiyaGenericException(Throwable throwable, LibApiConstants.HTTP_ACTIONS action, String detailMessage,
            ApiErrorType errorType) {
        super(throwable);
        setAction(action);
        setMessage(detailMessage);
        setErrorType(errorType);
    }

    private void setAction(LibApiConstants.HTTP_ACTIONS action) {
        this.action = action;
    }

    private void setErrorType(ApiErrorType errorType) {
        this.errorType = errorType;
    }

    @Override
    public ApiErrorType getErrorType() {
        return errorType;
    }

    public LibApiConstants.HTTP_ACTIONS getAction() {
        return action;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
