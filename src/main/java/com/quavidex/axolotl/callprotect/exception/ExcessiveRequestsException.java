/*
 * Checked API exception carrying no message; the constructor is protected, not public.
 */
package com.quavidex.axolotl.callprotect.exception;

public class ExcessiveRequestsException extends HiyaApiException {

  protected ExcessiveRequestsException() {
    super(null);
  }

}
