package com.quavidex.axolotl.exception;

/**
 * <p>Exception thrown when an action was attempted on the main thread.</p>
 */
public class MainThreadException extends HiyaApiException {

    /**
     * Null message; creation is limited to this package and subclasses.
     */
    protected MainThreadException() {
        super(null);
    }

}
