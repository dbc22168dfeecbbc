package com.quavidex.axolotl.exception;

/**
 * <p>Exception thrown when a passed parameter was not valid.</p>
 */
public class InvalidParameterException extends HiyaApiException {

    /**
     * Not java.security.InvalidParameterException; this one extends HiyaApiException.
     */
    public InvalidParameterException(String message) {
        super(message);
    }

}
