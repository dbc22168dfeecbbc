/*
 * API exception carrying a null message, constructible only here in this package or in subclasses.
 */
package com.quavidex.axolotl.callprotect.exception;

public class SetupIncompleteException extends HiyaApiException {

  protected SetupIncompleteException() {
    super(null);
  }

}
