package com.quavidex.axolotl.exception;

/**
 * <p>Exception that represents that details were not available.</p>
 */
public class DetailsNotAvailableException extends HiyaApiException {

    /**
     * Protected, so only this package or subclasses create it; the message stays null.
     */
    protected DetailsNotAvailableException() {
        super(null);
    }

}
