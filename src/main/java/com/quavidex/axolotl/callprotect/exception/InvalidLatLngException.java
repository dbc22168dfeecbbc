/*
 * Parameter exception whose message always states that latitude and longitude were invalid.
 */
package com.quavidex.axolotl.callprotect.exception;

public class InvalidLatLngException extends InvalidParameterException {
  public InvalidLatLngException() {
    super("Invalid Lat and Lng parameters were passed in.");
  }
}
