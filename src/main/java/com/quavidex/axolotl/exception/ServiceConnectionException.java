package com.quavidex.axolotl.exception;

/**
 * <p>Exception that represents that the service was not able to connect.</p>
 */
public class ServiceConnectionException extends HiyaApiException {

    /**
     * Protected and without a message; only same-package code or subclasses can create it.
     */
    protected ServiceConnectionException() {
        super(null);
    }

}
