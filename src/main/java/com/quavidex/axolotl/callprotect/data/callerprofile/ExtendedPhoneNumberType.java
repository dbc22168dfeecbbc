/*
 * Enum marking a phone number as raw or partial.
 */
package com.quavidex.axolotl.callprotect.data.callerprofile;

public enum ExtendedPhoneNumberType {

  PHONE_NUMBER_RAW,
  PHONE_NUMBER_PARTIAL

}
