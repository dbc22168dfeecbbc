package com.quavidex.axolotl.exception;

/**
 * <p>Exception that represents that the service couldn't handle the call request.</p>
 */
public class ServiceUnavailableException extends HiyaApiException {

    /**
     * Carries no message; the constructor is visible only to the package and subclasses.
     */
    protected ServiceUnavailableException() {
        super(null);
    }

}
