/*
 * API exception with a null message and a protected constructor restricting who creates it.
 */
package com.quavidex.axolotl.callprotect.exception;

public class FeatureUnavailableException extends HiyaApiException {

  protected FeatureUnavailableException() {
    super(null);
  }

}
