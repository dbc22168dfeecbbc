/*
 * Checked API exception without a message; its constructor is protected rather than public.
 */
package com.quavidex.axolotl.callprotect.exception;

public class UserPermissionException extends HiyaApiException {

  protected UserPermissionException() {
    super(null);
  }

}
