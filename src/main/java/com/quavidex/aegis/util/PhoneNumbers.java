/*
 * Cleans up and formats US phone numbers. Display and dialing formatting share
 * formatNumberInternal, which leaves any text with letters as it is and drops a leading +1.
 * Validity checks go through libphonenumber with a fixed US region. toE164 builds on those checks:
 * it strips a known dialing code, then tries Android's E.164 conversion, and falls back to 10- or
 * 11-digit NANP rules.
 */
package com.quavidex.aegis.util;

import android.telephony.PhoneNumberUtils;

import com.google.common.base.CharMatcher;
import com.google.common.base.Strings;
import com.google.i18n.phonenumbers.NumberParseException;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import timber.log.Timber;

public final class PhoneNumbers {

    // Dialing codes stripped from the start of a number before it is normalized
    private static final List<String> dialingPrefixes = new LinkedList<>(Arrays.asList(
            "#31#", "*31#", "*31*", "*31",
            "*32#",
            "*43",
            "*67#", "*67",
            "*82",
            "*9#",
            "*23#", "*23"
    ));

    public static String formatNumber(String number) {
        return formatNumberInternal(number, false);
    }

    /**
     * Null or empty counts as having no bad characters. Otherwise only digits and "+()-. " are
     * allowed.
     */
    public static boolean hasNonPhoneCharacters(String number) {
        if (Strings.isNullOrEmpty(number)) {
            return false;
        }
        CharMatcher digits = CharMatcher.inRange('0', '9');
        CharMatcher allowed = digits.or(CharMatcher.anyOf("+()-. "));
        return !allowed.matchesAllOf(number);
    }

    public static String formatNumberForDialing(String number) {
        return formatNumberInternal(number, true);
    }

    private static String formatNumberInternal(String number, boolean forDialing) {
        if (Strings.isNullOrEmpty(number)) {
            return null;
        }
        // If the string has ANY alpha chars, just return it as is
        if (number.matches(".*[a-zA-Z].*")) {
            return number;
        }

        String formatted = number;

        // Drop a leading +1 before handing the number to Android's formatter.
        if (number.matches("^[+][1][2-9][0-9]+")) {
            formatted = number.substring(2);
        }

        // Use Android's native formatter.
        formatted = PhoneNumberUtils.formatNumber(formatted, "US");
        // If Android returns "(214) 555-0100", removing "(" and spaces gives "214)555-0100".
        // Mapping ")" and "-" to "." then gives "214.555.0100".
        if (forDialing && !Strings.isNullOrEmpty(formatted)) {
            formatted = formatted.replaceAll("[(\\s]", ""); // Remove (, and whitespace
            formatted = formatted.replaceAll("[()-]", "."); // Replace (, ) and - with .
        }
        return formatted;
    }

    /**
     * Returns "" when the number is invalid or no E.164 form can be built. Android's conversion is
     * tried only when a country code is given.
     */
    public static String toE164(String number, String countryCode) {
        if (!isValidPhoneNumber(number)) {
            return "";
        }

        String stripped = stripDialingPrefix(number);
        if (!Strings.isNullOrEmpty(countryCode)) {
            String formatted = PhoneNumberUtils.formatNumberToE164(stripped, countryCode.toUpperCase(Locale.US));
            if (formatted != null) {
                return formatted;
            }
        }

        // Fallback keeps digits only. "214-555-0100" becomes "2145550100", which has 10 digits and
        // gets "+1", giving "+12145550100". 11 digits must start with 1 and get just "+"; any
        // other length yields "".
        stripped = stripped.replaceAll("[^0-9]+", "");
        if (stripped.length() != 10 && !(stripped.length() == 11 && stripped.startsWith("1"))) {
            return "";
        }
        return (stripped.length() == 10 ? "+1" : "+") + stripped;
    }

    /**
     * The region is always US. A parse failure is logged and treated as invalid rather than
     * thrown.
     */
    public static boolean isValidPhoneNumber(String number) {
        if (Strings.isNullOrEmpty(number)) {
            return false;
        }
        try {
            return com.google.i18n.phonenumbers.PhoneNumberUtil.getInstance()
                    .isValidNumber(com.google.i18n.phonenumbers.PhoneNumberUtil.getInstance().parse(number, "US".toUpperCase(Locale.US)));
        } catch (NumberParseException e) {
            Timber.d("Failed to isNumberValid with number = %s, countryIso = %s", number, "US");
            return false;
        }
    }

    /**
     * Counts digits anywhere in the string, so formatting characters do not matter; null or empty
     * counts as 0.
     */
    public static boolean hasEnoughDigits(String number) {
        return countDigits(number) >= 10;
    }

    public static int countDigits(String number) {
        if (Strings.isNullOrEmpty(number)) {
            return 0;
        }
        return CharMatcher.inRange('0', '9').countIn(number);
    }

    private static String stripDialingPrefix(String number) {
        for (String prefix : dialingPrefixes) {
            if (number.startsWith(prefix)) {
                number = number.substring(prefix.length());
                break;
            }
        }
        return number;
    }
}
