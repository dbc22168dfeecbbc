/*
 * Concrete parser bound to libphonenumber's shared PhoneNumberUtil instance.
 */
package com.quavidex.common.phone.parser;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

class DefaultPhoneParser extends AbstractPhoneParser {
    DefaultPhoneParser() {
        super(PhoneNumberUtil.getInstance());
    }
}
