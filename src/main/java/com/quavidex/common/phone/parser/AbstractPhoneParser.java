/*
 * Turns raw phone strings into libphonenumber results. parse asks HintResolver for a country from
 * the number's type hints and strips a leading service code. It then tries strategies in turn: an
 * explicit +, the hinted region, US national form for 10 or 11-digit input, a 011 exit code, and
 * finally the digits read as international. buildResult then packages validity, short-number
 * status, region and type. HintResolver receives this parser and may call parse back for
 * owner-phone hints, so one parse can start another.
 */
package com.quavidex.common.phone.parser;

import phone.model.CountryCode;
import phone.model.ParsedPhoneNumber;
import phone.model.PhoneNumberType;
import phone.model.RawPhoneNumber;

import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber;
import com.google.i18n.phonenumbers.ShortNumberInfo;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

abstract class AbstractPhoneParser implements PhoneParser {
    private static final Collection<PhoneNumberType> emptyHints = Collections.emptyList();

    private final HintResolver hintResolver;

    protected final PhoneNumberUtil phoneUtil;

    private static final CountryCode US = new CountryCode("US");

    /**
     * The resolver only stores the reference here; it must not call parse before phoneUtil is
     * assigned on the next line.
     */
    protected AbstractPhoneParser(PhoneNumberUtil phoneUtil) {
        hintResolver = new HintResolver(this);
        this.phoneUtil = phoneUtil;
    }

    /**
     * When libphonenumber matches no single region (null), this falls back to the first region
     * sharing the calling code; 001, libphonenumber's code for non-geographic numbers, gives
     * absent rather than a country.
     */
    private Optional<CountryCode> regionOf(PhoneNumber num) {
        String cc = phoneUtil.getRegionCodeForNumber(num);
        if (cc == null) {
            List<String> ccs = phoneUtil.getRegionCodesForCountryCode(num.getCountryCode());
            if (ccs.size() > 0) {
                cc = ccs.get(0);
            }
        }
        if (cc != null && !cc.equals("001"))
            return Optional.of(new CountryCode(cc));
        else
            return Optional.absent();
    }

    private PhoneParser.Failure parseFailure(NumberParseException nfe, RawPhoneNumber num, Optional<CountryCode> hint) {
        return new PhoneParser.Failure("Error (" + nfe.getErrorType() + ") parsing phone number (with hint: " + hint + "): " + num);
    }

    /**
     * Checks both fields first, so a partly filled number is rejected before libphonenumber's own
     * validation runs.
     */
    private boolean isValidNumber(PhoneNumber num) {
        return num.hasCountryCode() && num.hasNationalNumber() && phoneUtil
                .isValidNumber(num);
    }

    private boolean isShortNumber(PhoneNumber num) {
        return ShortNumberInfo.getInstance().isValidShortNumber(num);
    }

    private PhoneNumber parseInput(RawPhoneNumber num) throws ParseAttemptException, PhoneParser.Failure {
        // our first attempt to find a matching CC
        Optional<CountryCode> hint = hintResolver.findCountry(num.phoneTypes);

        // strip known dial prefixes
        String stripped = DialPrefixStripper.stripPrefix(num.rawPhone.trim(), hint);

        if (stripped.startsWith("+")) {
            // already international, so parse without a region
            try {
                return phoneUtil.parse(stripped, null);
            } catch (NumberParseException nfe) {
                throw parseFailure(nfe, num, hint);
            }
        } else {
            if (hint.isPresent()) { // we have a CC hint, so try with that in mind
                PhoneNumber r0 = null;
                PhoneParser.Failure f = null;

                try {
                    r0 = phoneUtil.parse(stripped, hint.get().code);
                } catch (NumberParseException nfe) {
                    f = parseFailure(nfe, num, hint);
                }

                // A hinted parse can be invalid because the digits already start with a calling
                // code, so they are retried as international, e.g. "44…" under a US hint becomes
                // "+44…". Only a valid retry replaces r0; an invalid r0 is still returned.
                if (r0 != null && !isValidNumber(r0))
                    try {
                        PhoneNumber r1 = phoneUtil.parse("+" + stripped, null);
                        if (isValidNumber(r1))
                            return r1;
                    } catch (NumberParseException nfe) {
                        // no op
                    }

                // Exactly one of r0 and f is set here: a successful parse sets r0, a failed one
                // sets f.
                if (r0 != null) return r0;
                else throw f;
            } else if (stripped.replaceAll("[^0-9]+", "").length() == 10 || (stripped.replaceAll("[^0-9]+", "").length() == 11 && stripped.replaceAll("[^0-9]", "").startsWith("1"))) {
                // attempt CC-less parse
                Optional<PhoneNumber> phoneNumber = parseWithUsNational(stripped);
                // Reached only without a hint, when the digits number 10 or are 11 with a leading
                // 1, e.g. "(212) 555-0100" gives 2125550100. The US parse must also be valid, or
                // the later attempts run.
                if (phoneNumber.isPresent())
                    return phoneNumber.get();
            }
            // Non-digits are dropped, and with region US libphonenumber reads a leading 011 as the
            // international exit code. At least 8 digits are needed, and the result only needs
            // both fields, not validity.
            if (stripped.replaceAll("[^0-9]+", "").length() > 7 && stripped.replaceAll("[^0-9]+", "").startsWith("011")) {
                Optional<PhoneNumber> phoneNumber = parseWithUsDefault(stripped.replaceAll("[^0-9]+", ""));
                if (phoneNumber.isPresent())
                    return phoneNumber.get();
            }

            // Last resort: the bare digits are read as already starting with a calling code.
            // Anything invalid ends in ParseAttemptException, which parse reports as a failure
            // without a country hint.
            Optional<PhoneNumber> phoneNumber = parseAsInternational(stripped.replaceAll("[^0-9]+", ""));
            if(phoneNumber.isPresent())
                return phoneNumber.get();
            else
            throw new ParseAttemptException(); // give up
        }
    }

    /**
     * Short-number status is computed even for invalid numbers, but phoneType is filled only for
     * valid ones, so an invalid number always gets an absent type.
     */
    private PhoneParser.ParseResult buildResult(PhoneNumber num, String rawPhone) throws PhoneParser.Failure {
        if (!num.hasCountryCode() || !num.hasNationalNumber())
            throw new PhoneParser.Failure(String.format("libphonenumber could not determine cc and/or national " + "part for '%s'", num.getRawInput()));

        boolean isVal = isValidNumber(num);
        Optional<PhoneNumberUtil.PhoneNumberType> phoneType = Optional.absent();
        if (isVal)
            phoneType = Optional.of(phoneUtil.getNumberType(num));

        return new PhoneParser.ParseResult(new ParsedPhoneNumber((short) num.getCountryCode(), phoneUtil.getNationalSignificantNumber(num)),
                isVal, isShortNumber(num), regionOf(num), phoneType, Optional.of(rawPhone), num);
    }

    private Optional<PhoneNumber> parseAsInternational(String stripped) {
        // still no valid CC? -> prefix with + and see if this works
        try {
            PhoneNumber r = phoneUtil.parse("+" + stripped, null);
            if (isValidNumber(r))
                return Optional.of(r);
        } catch (NumberParseException nfe) {
            // no op
        }

        return Optional.absent();
    }

    /**
     * Unlike parseWithUsNational, this accepts any result with both fields set, whether valid or
     * not.
     */
    private Optional<PhoneNumber> parseWithUsDefault(String stripped) {
        try {
            PhoneNumber r = phoneUtil.parse(stripped, "US");
            if (r.hasCountryCode() && r.hasNationalNumber())
                return Optional.of(r);
        } catch (NumberParseException nfe) {
            // no op
        }
        return Optional.absent();
    }

    private Optional<PhoneNumber> parseWithUsNational(String stripped) {
        try {
            PhoneNumber r = phoneUtil.parse(stripped, "US");
            if (isValidNumber(r))
                return Optional.of(r);
        } catch (NumberParseException nfe) {
            // no op
        }
        return Optional.absent();
    }

    @Override
    public final String getVersion() {
        // Reads the jar manifest's Implementation-Version; empty when the classes do not come from
        // a jar that sets it (as in the app), since PhoneMetadata rejects a null version.
        return com.google.common.base.Strings.nullToEmpty(AbstractPhoneParser.class.getPackage().getImplementationVersion());
    }

    @Override
    public final Optional<Short> getCountryCode(CountryCode country) {
        // libphonenumber returns 0 for an unknown or unsupported region, which becomes absent
        // here.
        int ccInt = phoneUtil.getCountryCodeForRegion(country.code);
        if (ccInt == 0)
            return Optional.absent();
        else
            return Optional.of((short) ccInt);
    }

    @Override
    public final Optional<CountryCode> resolveCountry(ImmutableList<PhoneNumberType> hints) {
        return hintResolver.findCountry(hints);
    }

    @Override
    public final PhoneParser.ParseResult parse(RawPhoneNumber number) throws PhoneParser.Failure {
        PhoneNumber num;

        try {
            // ParseAttemptException arrives only after every hint-less attempt fails; hinted and
            // "+" inputs throw Failure straight from parseInput.
            num = parseInput(number);
        } catch (ParseAttemptException dne) {
            throw new PhoneParser.Failure("Could not parse phone number without country hint: " + number);
        }

        return buildResult(num, number.rawPhone);
    }

    /**
     * Private checked signal used only to leave parseInput; parse always converts it to a Failure.
     */
    private static class ParseAttemptException extends Exception {
    }
}
