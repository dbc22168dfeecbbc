/*
 * API exception with a null message, constructible only within this package or by subclasses.
 */
package com.quavidex.axolotl.callprotect.exception;

public class DetailsNotAvailableException extends HiyaApiException {

  protected DetailsNotAvailableException() {
    super(null);
  }

}
