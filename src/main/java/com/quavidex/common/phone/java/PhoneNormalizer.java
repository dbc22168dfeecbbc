package com.quavidex.common.phone.java;

import phone.metadata.PhoneMetadata;
import phone.metadata.PhoneWithMeta;
import phone.model.CountryCode;
import phone.model.NormalizedPhone;
import phone.model.ParsedPhoneNumber;
import phone.model.RawPhoneNumber;

import com.google.common.base.l_2;
import com.google.common.base.o;
import com.google.common.collect.q;
import com.google.i18n.phonenumbers.g_2;
import com.quavidex.common.phone.parser.PhoneParser;
import com.quavidex.common.phone.v1_1.java.LineType;

import java.security.MessageDigest;
import java.util.regex.Pattern;

/**
 * Phone number normalizer class. Produces a normalized phone number,
 * hashed for the countries of the {@link CountrySetProvider}, together with its metadata.
 */
public class PhoneNormalizer {

    static {
        Pattern.compile("^[0-9]+/([0-9]+|\\$.*)");
    }

    public final PhoneParser parser;
    private final CountrySetProvider countrySetProvider;

    /**
     * This is queried on every normalize call, up to twice per match check, and is never cached
     * here.
     */
    public interface CountrySetProvider {
        q<CountryCode> getCountrySet();
    }

    /**
     * Thrown by {@link PhoneNormalizer} if an
     * error occurs while processing the phone.
     */
    public final class Failure extends Exception{
        public Failure(String message) { super(message); }
    }

    /**
     * This private constructor should not be called directly.
     * The only valid way to create this instance is through
     * {@link PhoneNormalizer#createDefault(PhoneParser)}
     * or
     * {@link PhoneNormalizer#create(PhoneParser, CountrySetProvider)}
     *
     * @param metadata Parser used for phone numbers.
     * @param provider Provider of the countries whose numbers are hashed.
     */
    private PhoneNormalizer(PhoneParser metadata, CountrySetProvider provider) {
        super();
        this.parser = o.k(metadata);
        this.countrySetProvider = o.k(provider);
    }

    /**
     * The result is the SHA-256 of the UTF-8 number, Base64 without line breaks, prefixed with "0"
     * and with its last char dropped. A 32-byte digest gives 44 chars ending in one '=', so the
     * result is "0" plus 43 chars.
     */
    private String hashNumber(String number) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(number.getBytes("UTF-8"));
            String b64hash = Base64Encoder.encodeToString(digest.digest(), false);
            return "0" + b64hash.substring(0, b64hash.length() - 1);
        } catch (Exception e) {
            // This is wrapped unchecked, so normalize's Failure never covers hashing errors.
            throw new RuntimeException("Failed to hash phone number", e);
        }
    }

    private NormalizedPhone hashedNumber(ParsedPhoneNumber parsed) {
        String hashed = hashNumber(parsed.nationalPart);
        int callingCode = parsed.callingCode;
        // Gives "<callingCode>/$<hash>"; calling code 1 gives "1/$0" followed by 43 chars.
        return new NormalizedPhone(callingCode + "/$" + hashed);
    }

    /**
     * True when the parsed country, if present, or the caller's raw country is in the set. The
     * empty set from createDefault never matches.
     */
    private boolean matchesCountry(l_2<CountryCode> fromCalling, CountryCode fromRaw) {
        if ((fromCalling.d() && countrySetProvider.getCountrySet().contains(fromCalling.c()))
                || countrySetProvider.getCountrySet().contains(fromRaw)) {
            return true;
        } else {
            return false;
        }
    }

    private PhoneWithMeta normalizeParsed(PhoneParser.ParseResult parseResult, CountryCode rawCountry) {
        NormalizedPhone number;
        if (matchesCountry(parseResult.country, rawCountry)) {
            number = hashedNumber(parseResult.parsedPhone);
        } else {
            number = new NormalizedPhone(parseResult.parsedPhone);
        }

        // The raw number is kept in the metadata only when the number is not hashed, so a hash
        // never travels with its source.
        PhoneMetadata metadata = new PhoneMetadata(
                parser.getVersion(),
                parseResult.isValid,
                parseResult.shortNumber,
                parseResult.country,
                l_2.a(),
                parseResult.phoneType.g(new com.google.common.base.g_2<g_2.c_2, LineType>() {
                    @Override
                    public LineType apply(g_2.c_2 input) {
                        // A null type maps to null instead of reaching toLineType, whose switch
                        // would throw on null.
                        return input != null ? (LineTypeMapper.toLineType(input)) : null;
                    }
                }),
                number.isHashed() ? l_2.a() : parseResult.rawPhone);

        return new PhoneWithMeta(number, metadata);
    }

    /**
     * This is the fallback when parsing fails, and it uses the whole raw string. "$R" marks a
     * hashed raw string and "$r" a plain one; calling code 44 gives "44/$R" plus the hash.
     */
    private PhoneWithMeta normalizeWithCallingCode(RawPhoneNumber phone, Short callingCode, CountryCode fromCallingCode,
                                                   CountryCode rawCountry) {
        NormalizedPhone number;
        // No parsed country is passed, so only the caller's raw country decides hashing here;
        // fromCallingCode does not.
        if (matchesCountry(l_2.<CountryCode>a(), rawCountry)) {
            number = new NormalizedPhone(String.format("%d/$R%s", callingCode, hashNumber(phone.rawPhone)));
        } else {
            number = new NormalizedPhone(String.format("%d/$r%s", callingCode, phone.rawPhone));
        }

        // The number is marked invalid and not short because it never parsed. Its country is the
        // one resolved from the hints.
        PhoneMetadata metadata = new PhoneMetadata(parser.getVersion(),
                false,
                false,
                l_2.e(fromCallingCode),
                l_2.a(),
                l_2.<LineType>a(),
                number.isHashed() ? l_2.a() : l_2.e(phone.rawPhone));

        return new PhoneWithMeta(number, metadata);
    }

    /**
     * Creates a {@link PhoneNormalizer} using the given parser.
     *
     * No country is used for hashing.
     *
     * @param metadata Parser used for phone numbers.
     * @return New instance of {@link PhoneNormalizer}
     */
    public static PhoneNormalizer createDefault(PhoneParser metadata) {
        return PhoneNormalizer.create(metadata, new CountrySetProvider() {
            private final q<CountryCode> countrySet =
                    q.I();

            @Override
            public q<CountryCode> getCountrySet() {
                return countrySet;
            }
        });
    }

    /**
     * Creates a {@link PhoneNormalizer} using the given parser.
     *
     * Any country provided by the {@link CountrySetProvider} will be
     * used for hashing.
     *
     * @param metadata Parser used for phone numbers.
     * @return New instance of {@link PhoneNormalizer}
     */
    public static PhoneNormalizer create(PhoneParser metadata, CountrySetProvider provider) {
        return new PhoneNormalizer(metadata, provider);
    }

    /**
     * Normalizes a phone number, producing a normalized (possibly hashed) form
     * and metadata summarizing the original number (country code, line type, isValid).
     *
     * @param phone The phone number to normalize.
     * @param localCountry A country that, if in the country set, makes the number hashed.
     * @return A normalized phone number and associated metadata.
     * @throws Failure Thrown if the phone cannot be normalized.
     */
    public PhoneWithMeta normalize(RawPhoneNumber phone, CountryCode localCountry) throws Failure {
        try {
            // On a parse failure the country is taken from the number's type hints and the raw
            // string is kept. Failure is thrown only when no country or calling code can be found.
            PhoneParser.ParseResult parsed = parser.parse(phone);
            return normalizeParsed(parsed, localCountry);
        } catch (PhoneParser.Failure e) {
            l_2<CountryCode> possibleCountry = parser.resolveCountry(phone.phoneTypes);
            if (possibleCountry.d()) {
                l_2<Short> callingCode = parser.getCountryCode(possibleCountry.c());
                if (callingCode.d()) {
                    return normalizeWithCallingCode(phone, callingCode.c(), new CountryCode(possibleCountry.c().code), localCountry);
                } else {
                    throw new Failure(String.format("Could not determine country calling code for country %s", possibleCountry.c().code));
                }
            } else {
                throw new Failure(String.format("Could not determine country code from hints %s", phone.phoneTypes.toString()));
            }
        }
    }
}
