package com.quavidex.axolotl.exception;

/**
 * <p>Exception that represents that an excessive number of requests has been made.</p>
 */
public class ExcessiveRequestsException extends HiyaApiException {

    /**
     * The message is null, so getMessage() returns null for this exception.
     */
    protected ExcessiveRequestsException() {
        super(null);
    }

}
