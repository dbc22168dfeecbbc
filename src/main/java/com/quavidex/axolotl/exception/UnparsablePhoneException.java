package com.quavidex.axolotl.exception;

/**
 * <p>Exception thrown when a phone number could not be parsed.</p>
 */
public class UnparsablePhoneException extends InvalidParameterException {

    /**
     * Also caught by InvalidParameterException handlers; created only within this package, with a
     * null message.
     */
    protected UnparsablePhoneException() {
        super(null);
    }

}
