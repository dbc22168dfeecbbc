/*
 * API exception for a rejected parameter, carrying the message given by its creator.
 */
package com.quavidex.axolotl.callprotect.exception;

public class InvalidParameterException extends HiyaApiException {

  public InvalidParameterException(String message) {
    super(message);
  }
}
