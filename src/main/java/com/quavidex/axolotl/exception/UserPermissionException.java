package com.quavidex.axolotl.exception;

/**
 * <p>Exception thrown when the user is not permitted to perform an action.</p>
 */
public class UserPermissionException extends HiyaApiException {

    /**
     * Protected constructor with a null message, so getMessage() yields null.
     */
    protected UserPermissionException() {
        super(null);
    }

}
