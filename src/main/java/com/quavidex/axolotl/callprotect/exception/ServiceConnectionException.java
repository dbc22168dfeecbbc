/*
 * API exception with a null message; creation is limited by its protected constructor.
 */
package com.quavidex.axolotl.callprotect.exception;

public class ServiceConnectionException extends HiyaApiException {

  protected ServiceConnectionException() {
    super(null);
  }

}
