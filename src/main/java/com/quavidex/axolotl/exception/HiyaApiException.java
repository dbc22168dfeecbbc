package com.quavidex.axolotl.exception;

/**
 * <p>Base exception for the API.</p>
 */
public abstract class HiyaApiException extends Exception {

    /**
     * <p>An exception for the API constructed with a custom message.</p>
     * @param message A detailed message about the exception that can be logged for debugging
     */
    public HiyaApiException(String message) {
        // The class is abstract, so only subclasses are thrown; a null message leaves getMessage()
        // null.
        super(message);
    }

}
