/*
 * Abstract checked base for the API exceptions here, holding only an optional message.
 */
package com.quavidex.axolotl.callprotect.exception;

public abstract class HiyaApiException extends Exception {

  public HiyaApiException(String message) {
    super(message);
  }

}
