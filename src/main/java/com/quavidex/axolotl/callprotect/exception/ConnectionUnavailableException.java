/*
 * Message-less API exception; its protected constructor limits creation to this package and
 * subclasses.
 */
package com.quavidex.axolotl.callprotect.exception;

public class ConnectionUnavailableException extends HiyaApiException {

  protected ConnectionUnavailableException() {
    super(null);
  }
}
