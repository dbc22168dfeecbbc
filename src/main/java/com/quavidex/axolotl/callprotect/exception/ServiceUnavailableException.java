/*
 * Message-less checked API exception whose protected constructor restricts construction to this
 * package.
 */
package com.quavidex.axolotl.callprotect.exception;

public class ServiceUnavailableException extends HiyaApiException {

  protected ServiceUnavailableException() {
    super(null);
  }

}
