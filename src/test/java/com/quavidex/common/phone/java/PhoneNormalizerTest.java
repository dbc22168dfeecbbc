/*
 * Checks how PhoneNormalizer turns a raw number into calling-code/national text plus metadata,
 * using the shared parser. hashing builds a normalizer whose hash set holds the given countries.
 * plain uses an empty set with US as the user's country, so nothing it returns is hashed. The
 * tests cover international, national and hint-less input, dial prefixes, and invalid and short
 * numbers. They also cover the raw-text fallback, shown as "$r" or hashed as "$R", and parsed
 * numbers hashed as "$" plus a digest that is checked against expectedHash.
 */
package com.quavidex.common.phone.java;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.common.base.Optional;
import com.google.common.collect.ImmutableSet;
import com.quavidex.common.phone.parser.PhoneParser;
import com.quavidex.common.phone.v1_1.java.LineType;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import phone.metadata.PhoneWithMeta;
import phone.model.CountryCode;
import phone.model.PhoneNumberType;
import phone.model.RawPhoneNumber;

public class PhoneNormalizerTest {
    private static final CountryCode US = new CountryCode("US");
    private static final CountryCode GB = new CountryCode("GB");

    private static PhoneNormalizer hashing(final CountryCode... countries) {
        return PhoneNormalizer.create(PhoneParser.ParserHolder.getInstance(),
                new PhoneNormalizer.CountrySetProvider() {
                    @Override
                    public ImmutableSet<CountryCode> getCountrySet() {
                        // With no arguments copyOf gives an empty set, so no country leads to
                        // hashing.
                        return ImmutableSet.copyOf(countries);
                    }
                });
    }

    private static PhoneWithMeta plain(RawPhoneNumber raw) throws Exception {
        return hashing().normalize(raw, US);
    }

    private static RawPhoneNumber hinted(String number, String country) {
        return new RawPhoneNumber(number, new PhoneNumberType.CountryCodeValue(country));
    }

    /** "0" + Base64(SHA-256(text)) less its last char, computed independently of the code. */
    private static String expectedHash(String text) throws Exception {
        // A SHA-256 digest is 32 bytes, which Base64 writes as 44 characters ending in one '='
        // pad. Dropping the last character removes that pad, so the result is "0" plus 43
        // characters, 44 in all.
        byte[] d = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
        String b64 = Base64.getEncoder().encodeToString(d);
        return "0" + b64.substring(0, b64.length() - 1);
    }

    @Test
    public void internationalInputGivesCallingCodeAndNationalPartWithMetadata() throws Exception {
        // The metadata carries the number's own country GB, its line type and the input as
        // written, although the user's country is US.
        PhoneWithMeta r = plain(new RawPhoneNumber("+44 20 7946 0018"));
        assertEquals("44/2079460018", r.phone.text);
        assertFalse(r.phone.isHashed());
        assertTrue(r.metadata.mobile); // holds isValid
        assertFalse(r.metadata.fixedLine); // holds shortNumber
        assertEquals(Optional.of(GB), r.metadata.countryCode);
        assertEquals(Optional.of(LineType.FIXED), r.metadata.lineType);
        assertEquals(Optional.of("+44 20 7946 0018"), r.metadata.pattern);
        // createDefault with GB as the user's country yields the same text, so international input
        // does not depend on the user's country.
        assertEquals(r.phone.text, PhoneNormalizer.createDefault(PhoneParser.ParserHolder.getInstance())
                .normalize(new RawPhoneNumber("+44 20 7946 0018"), GB).phone.text);
    }

    @Test
    public void nationalInputIsReadInTheHintCountry() throws Exception {
        // Under a GB hint, the leading 0 of the national form is dropped and calling code 44 is
        // added.
        assertEquals("44/2079460018", plain(hinted("020 7946 0018", "GB")).phone.text);
        // A number that is not valid in the hint's country but valid internationally is read as international.
        assertEquals("44/2079460018", plain(hinted("442079460018", "US")).phone.text);
    }

    @Test
    public void withoutHintTenDigitsAreUsNationalAnd011IsUsDialOut() throws Exception {
        // Without a hint, ten digits are read as a US national number under calling code 1.
        assertEquals("1/6502530000", plain(new RawPhoneNumber("(650) 253-0000")).phone.text);
        // 011 is taken as the US dial-out prefix, so the digits after it are read as
        // international.
        assertEquals("44/2079460018", plain(new RawPhoneNumber("011 44 20 7946 0018")).phone.text);
        // Last resort: the digits read as an international number.
        assertEquals("44/2079460018", plain(new RawPhoneNumber("44 20 7946 0018")).phone.text);
    }

    @Test
    public void dialPrefixesAreStripped() throws Exception {
        // The leading *67 and #31# are removed before the rest is parsed.
        assertEquals("1/6502530000", plain(new RawPhoneNumber("*676502530000")).phone.text);
        assertEquals("44/2079460018", plain(new RawPhoneNumber("#31#+442079460018")).phone.text);
    }

    @Test
    public void invalidAndShortNumbersKeepTheHintParseMarkedInvalid() throws Exception {
        // 12345 is not a valid GB number, yet the hint parse is kept as 44/12345, with no line
        // type.
        PhoneWithMeta invalid = plain(hinted("12345", "GB"));
        assertEquals("44/12345", invalid.phone.text);
        assertFalse(invalid.metadata.mobile);
        assertEquals(Optional.<LineType>absent(), invalid.metadata.lineType);

        // 911 under a US hint is kept as 1/911: not valid, but with fixedLine set.
        PhoneWithMeta shortNumber = plain(hinted("911", "US"));
        assertEquals("1/911", shortNumber.phone.text);
        assertFalse(shortNumber.metadata.mobile);
        assertTrue(shortNumber.metadata.fixedLine);
    }

    @Test
    public void unparsableNumberFallsBackToRawTextUnderTheHintCallingCode() throws Exception {
        // Text the parser cannot read keeps the hint's calling code and is written as "$r" plus
        // the raw text, unhashed, with the raw text as its pattern.
        PhoneWithMeta r = plain(hinted("abc", "US"));
        assertEquals("1/$rabc", r.phone.text);
        assertFalse(r.phone.isHashed());
        assertFalse(r.metadata.mobile);
        assertEquals(Optional.of(US), r.metadata.countryCode);
        assertEquals(Optional.of("abc"), r.metadata.pattern);

        // Hashed when the user's country is in the set.
        PhoneWithMeta h = hashing(US).normalize(hinted("abc", "US"), US);
        // When hashed, the marker becomes "$R", the raw text is replaced by its hash and the
        // pattern is absent.
        assertEquals("1/$R" + expectedHash("abc"), h.phone.text);
        assertTrue(h.phone.isHashed());
        assertEquals(Optional.<String>absent(), h.metadata.pattern);
        // Hashed when the hint's country is in the set, too.
        assertEquals("44/$R" + expectedHash("abc"), hashing(GB).normalize(hinted("abc", "GB"), US).phone.text);
    }

    @Test
    public void unparsableNumberWithoutHintFails() throws Exception {
        // With neither a parse nor a hint there is no calling code to fall back on, so normalize
        // throws Failure.
        try {
            plain(new RawPhoneNumber("abc"));
            fail();
        } catch (PhoneNormalizer.Failure expected) {
            assertTrue(expected.getMessage().startsWith("Could not determine country code from hints"));
        }
    }

    @Test
    public void numbersOfCountriesInTheSetAreHashed() throws Exception {
        PhoneNormalizer gbHashing = hashing(GB);
        // A parsed number hashes only its national digits, under "$" rather than the "$R" used for
        // raw text.
        String hashed = "44/$" + expectedHash("2079460018");
        // The number's own country is in the set.
        PhoneWithMeta r = gbHashing.normalize(new RawPhoneNumber("+442079460018"), US);
        assertEquals(hashed, r.phone.text);
        // The length 48 is "44/$" (4 characters) plus the 44-character hash.
        assertEquals(48, r.phone.text.length());
        assertTrue(r.phone.isHashed());
        assertEquals(Optional.<String>absent(), r.metadata.pattern);
        assertEquals(Optional.of(GB), r.metadata.countryCode);
        // The user's country is in the set.
        assertEquals(hashed, hashing(US).normalize(new RawPhoneNumber("+442079460018"), US).phone.text);
        // Neither is.
        assertEquals("1/6502530000", gbHashing.normalize(new RawPhoneNumber("+16502530000"), US).phone.text);
    }
}
