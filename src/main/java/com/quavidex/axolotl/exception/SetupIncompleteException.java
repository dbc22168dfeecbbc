package com.quavidex.axolotl.exception;

/**
 * <p>Exception that represents that setup was not complete at the time of the call.</p>
 */
public class SetupIncompleteException extends HiyaApiException {

    /**
     * Null message; constructible only from this package or a subclass.
     */
    protected SetupIncompleteException() {
        super(null);
    }

}
