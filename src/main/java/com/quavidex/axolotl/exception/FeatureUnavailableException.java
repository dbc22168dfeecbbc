package com.quavidex.axolotl.exception;

/**
 * <p>Exception that represents that the accessed feature is not available.</p>
 */
public class FeatureUnavailableException extends HiyaApiException {

    /**
     * Callers outside this package cannot construct it; the message is null.
     */
    protected FeatureUnavailableException() {
        super(null);
    }

}
