package com.quavidex.common.phone.java;

import phone.model.RawPhoneNumber;

/**
 * Input for the {@link PhoneAnonymizer}.
 */
public class PhoneInput extends PhoneBase {

    // The default salt type to use if not specified.
    public static Integer defaultSaltType = 0;

    /**
     * Phone number that is going to be anonymized.
     */
    public RawPhoneNumber phoneNumber;

    /**
     * PhoneAnonymizer parses this number and uses its text as the hashing salt.
     */
    public PhoneInput(RawPhoneNumber phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
