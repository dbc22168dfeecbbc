/*
 * Two constants naming the kind of an ExtendedPhoneNumber. They are parcelled by name, so renaming
 * one changes what is written.
 */
package com.quavidex.axolotl.data.callerprofile;

public enum ExtendedPhoneNumberType{
    PHONE_NUMBER_RAW,
    PHONE_NUMBER_PARTIAL;
}
