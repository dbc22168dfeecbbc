package com.quavidex.axolotl.exception;

/**
 * <p>Exception thrown when the lat/lng parameters are not valid.</p>
 */
public class InvalidLatLngException extends InvalidParameterException {

    /**
     * Public with a fixed message, unlike siblings that pass null.
     */
    public InvalidLatLngException() {
        super("Invalid Lat and Lng parameters were passed in.");
    }

}
