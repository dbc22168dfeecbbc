/*
 * Checked API exception without a message, created only within this package or by subclasses.
 */
package com.quavidex.axolotl.callprotect.exception;

public class MainThreadException extends HiyaApiException {

  protected MainThreadException() {
    super(null);
  }

}
