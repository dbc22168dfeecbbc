package com.quavidex.common.phone.parser;

import phone.model.CountryCode;
import phone.model.ParsedPhoneNumber;
import phone.model.PhoneNumberType;
import phone.model.RawPhoneNumber;

import com.google.common.base.Preconditions;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber;

import java.io.Serializable;

/**
 * Parsing entry point; PhoneParser.ParserHolder.getInstance() returns the shared implementation.
 */
public interface PhoneParser {

    /**
     * Returns the implementation version of this package.
     */
    String getVersion();

    /**
     * Finds the calling code for a <code>CountryCode</code>.
     */
    Optional<Short> getCountryCode(CountryCode country);

    /**
     * Finds the country given a number of possible hints.
     * <p>
     * The values in the collection are considered <b>in specific type order</b>.
     */
    Optional<CountryCode> resolveCountry(ImmutableList<PhoneNumberType> hints);

    /**
     * Parses and normalizes a phone number.
     *
     * @throws PhoneParser.Failure if parsing or validation fails.
     */
    ParseResult parse(RawPhoneNumber number) throws PhoneParser.Failure;

    /**
     * Lazily builds one parser shared by all callers. DefaultPhoneParser's constructor is
     * package-private, so this is the way in from outside the package.
     */
    public static final class ParserHolder {
        private static volatile DefaultPhoneParser instance;

        public static PhoneParser getInstance() {
            if (instance == null) {
                synchronized (DefaultPhoneParser.class) {
                    // Checked again under the lock so two threads that both saw null do not each
                    // build a parser.
                    if (instance == null) {
                        instance = new DefaultPhoneParser();
                    }
                }
            }

            return instance;
        }
    }

    /**
     * Failures that should occur because of some external factors - like calling parse(...) on invalid number, etc.
     */
    public static final class Failure extends Exception {
        /**
         * Carries a message only, so the text must hold the detail; parse failures include the
         * hint and the raw number.
         */
        public Failure(String message) {
            super(message);
        }
    }

    /**
     * Result of parsing a phone number. Instances are immutable.
     */
    public static final class ParseResult implements Serializable {

        public final ParsedPhoneNumber parsedPhone;
        public final boolean isValid;
        public final boolean shortNumber;
        /**
         * The country the number is from, if it could be determined.
         */
        public final Optional<CountryCode> country;
        public final Optional<PhoneNumberUtil.PhoneNumberType> phoneType;
        /**
         * The unmodified, given raw number, as a convenience.
         */
        public final Optional<String> rawPhone;

        ParseResult(ParsedPhoneNumber parsedPhone, boolean isValid, boolean shortNumber, Optional<CountryCode> country,
                    Optional<PhoneNumberUtil.PhoneNumberType> phoneType, Optional<String> rawPhone, PhoneNumber phoneNumber) {
            // Reference fields must never be null, and absence is an absent Optional, because
            // equals and hashCode dereference every field without null checks.
            Preconditions.checkNotNull(parsedPhone, "Result.parsedPhone can not be null");
            Preconditions.checkNotNull(country, "Result.country can not be null");
            Preconditions.checkNotNull(phoneType, "Result.phoneType can not be null");
            Preconditions.checkNotNull(rawPhone, "Result.rawPhone can not be null");

            this.parsedPhone = parsedPhone;
            this.isValid = isValid;
            this.shortNumber = shortNumber;
            this.country = country;
            this.phoneType = phoneType;
            this.rawPhone = rawPhone;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj)
                return true;

            // Exact class comparison; ParseResult is final, so this accepts the same objects
            // instanceof would.
            if ((obj == null) || (ParseResult.class != obj.getClass()))
                return false;

            ParseResult other = (ParseResult) obj;

            if (isValid != other.isValid)
                return false;
            if (shortNumber != other.shortNumber)
                return false;
            if (!parsedPhone.equals(other.parsedPhone))
                return false;
            if (!phoneType.equals(other.phoneType))
                return false;
            if (!rawPhone.equals(other.rawPhone))
                return false;

            return country.equals(other.country);
        }

        @Override
        public int hashCode() {
            // Covers the same six fields equals compares, so equal results always share a hash.
            int result = (parsedPhone.hashCode() * 31) + (isValid ? 1 : 0);
            result = (result * 31) + (shortNumber ? 1 : 0);
            result = (result * 31) + country.hashCode();
            result = (result * 31) + phoneType.hashCode();
            result = (result * 31) + rawPhone.hashCode();
            return result;
        }

        @Override
        public String toString() {
            return String.format("Result(%s, %s, %s, %s, %s, %s)",
                    parsedPhone, isValid, shortNumber, country, phoneType, rawPhone
            );
        }
    }

}
