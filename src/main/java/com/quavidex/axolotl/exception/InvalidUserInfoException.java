package com.quavidex.axolotl.exception;

/**
 * <p>Exception thrown when the user info is invalid.</p>
 */
public class InvalidUserInfoException extends HiyaApiException {

    /**
     * Protected constructor with a null message; only this package or subclasses create it.
     */
    protected InvalidUserInfoException() {
        super(null);
    }

}
