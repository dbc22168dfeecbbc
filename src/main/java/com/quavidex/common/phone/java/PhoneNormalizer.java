package com.quavidex.common.phone.java;

import phone.metadata.PhoneMetadata;
import phone.metadata.PhoneWithMeta;
import phone.model.CountryCode;
import phone.model.NormalizedPhone;
import phone.model.ParsedPhoneNumber;
import phone.model.RawPhoneNumber;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableSet;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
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
        ImmutableSet<CountryCode> getCountrySet();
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
        this.parser = Preconditions.checkNotNull(metadata);
        this.countrySetProvider = Preconditions.checkNotNull(provider);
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
    private boolean matchesCountry(Optional<CountryCode> fromCalling, CountryCode fromRaw) {
        if ((fromCalling.isPresent() && countrySetProvider.getCountrySet().contains(fromCalling.get()))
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
                Optional.absent(),
                parseResult.phoneType.transform(new com.google.common.base.Function<PhoneNumberUtil.PhoneNumberType, LineType>() {
                    @Override
                    public LineType apply(PhoneNumberUtil.PhoneNumberType input) {
                        // A null type maps to null instead of reaching toLineType, whose switch
                        // would throw on null.
                        return input != null ? (LineTypeMapper.toLineType(input)) : null;
                    }
                }),
                number.isHashed() ? Optional.absent() : parseResult.rawPhone);

        return new PhoneWithMeta(number, metadata);
    }

    /**
     * This is the fallback when parsing fails, and it uses the whole raw string. "$R" marks a
     * hashed raw string and "$r" a plain one; calling code 44 gives "44/$R" plus the hash.
     */
    private PhoneWithMeta normalizeWithCallingCode(RawPhoneNumber phone, Short callingCode, CountryCode fromCallingCode,
                                                   CountryCode rawCountry) {
        NormalizedPhone number;
        // The country resolved from the hints or the caller's raw country decides hashing here,
        // as the parsed country does in normalizeParsed.
        if (matchesCountry(Optional.of(fromCallingCode), rawCountry)) {
            number = new NormalizedPhone(String.format("%d/$R%s", callingCode, hashNumber(phone.rawPhone)));
        } else {
            number = new NormalizedPhone(String.format("%d/$r%s", callingCode, phone.rawPhone));
        }

        // The number is marked invalid and not short because it never parsed. Its country is the
        // one resolved from the hints.
        PhoneMetadata metadata = new PhoneMetadata(parser.getVersion(),
                false,
                false,
                Optional.of(fromCallingCode),
                Optional.absent(),
                Optional.<LineType>absent(),
                number.isHashed() ? Optional.absent() : Optional.of(phone.rawPhone));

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
            private final ImmutableSet<CountryCode> countrySet =
                    ImmutableSet.of();

            @Override
            public ImmutableSet<CountryCode> getCountrySet() {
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
            Optional<CountryCode> possibleCountry = parser.resolveCountry(phone.phoneTypes);
            if (possibleCountry.isPresent()) {
                Optional<Short> callingCode = parser.getCountryCode(possibleCountry.get());
                if (callingCode.isPresent()) {
                    return normalizeWithCallingCode(phone, callingCode.get(), new CountryCode(possibleCountry.get().code), localCountry);
                } else {
                    throw new Failure(String.format("Could not determine country calling code for country %s", possibleCountry.get().code));
                }
            } else {
                throw new Failure(String.format("Could not determine country code from hints %s", phone.phoneTypes.toString()));
            }
        }
    }
}
