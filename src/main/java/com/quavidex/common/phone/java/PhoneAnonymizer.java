/*
 * Turns a raw phone number into an AnonymizedPhone. anonymize parses both the number and the
 * input's number, and hashPhone digests the first number's text joined to the second's, which
 * serves as the salt. The constructor fixes one MessageDigest and its matching Multihash type, and
 * every hashPhone call reuses that digest. The result is Base58BTC-encoded, with no salt stored.
 */
package com.quavidex.common.phone.java;

import phone.model.ParsedPhoneNumber;
import phone.model.RawPhoneNumber;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.quavidex.common.phone.parser.PhoneParser;

import java.security.MessageDigest;

public class PhoneAnonymizer {

    private final MessageDigest digest;
    private final PhoneParser parser;
    private final io.ipfs.multihash.Multihash.Type multihashAlgorithm;

    /**
     * Thrown by {@link PhoneAnonymizer} if an
     * error occurs while processing the phone.
     */
    public final class Failure extends Exception {
        public Failure(String message) {
            super(message);
        }

        public Failure(String message, Throwable cause) {
            super(message, cause);
        }
    }

    public PhoneAnonymizer(PhoneParser parser) {
        this(parser, "SHA-1");
    }

    public PhoneAnonymizer(PhoneParser parser, String algorithm) {
        super();
        try {
            this.parser = Preconditions.checkNotNull(parser);
            try {
                this.digest = MessageDigest.getInstance(algorithm);
            } catch (Exception e) {
                throw new Failure("Failed to initialize MessageDigest with algorithm: " + algorithm, e);
            }

            // MessageDigest looks up the name first, so an unknown name fails there; a name it
            // accepts still fails here unless it is one of these four.
            if ("MD5".equals(algorithm)) {
                this.multihashAlgorithm = io.ipfs.multihash.Multihash.Type.md5;
            } else if ("SHA-1".equals(algorithm)) {
                this.multihashAlgorithm = io.ipfs.multihash.Multihash.Type.sha1;
            } else if ("SHA-256".equals(algorithm)) {
                this.multihashAlgorithm = io.ipfs.multihash.Multihash.Type.sha2_256;
            } else if ("SHA-512".equals(algorithm)) {
                this.multihashAlgorithm = io.ipfs.multihash.Multihash.Type.sha2_512;
            } else {
                throw new Failure("Failed to initialize Multihash with algorithm: " + algorithm);
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns, so the original Failure, or the NullPointerException from
            // checkNotNull, escapes without being declared or wrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows the given throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Handles the hashing of the given phone number.
     * @param phone Phone number to hash.
     * @param salt Salt used for hashing.
     * @return Resulting digest in Multihash format.
     */
    private io.ipfs.multihash.Multihash hashPhone(ParsedPhoneNumber phone, String salt) throws Failure {
        try {
            // The input is the parsed phone text, a semicolon, then the salt, so phone P with salt
            // S hashes the UTF-8 bytes of "P;S".
            final String phoneAndSalt = phone.toString() + ";" + salt;
            this.digest.update(phoneAndSalt.getBytes("UTF-8"));
            // digest() returns the hash and resets the shared digest, so each call starts from an
            // empty state.
            return new io.ipfs.multihash.Multihash(this.multihashAlgorithm, this.digest.digest());
        } catch (Exception e) {
            throw new Failure("Failed to hash phone number", e);
        }
    }

    public AnonymizedPhone anonymize(RawPhoneNumber phone, PhoneInput input)
            throws AnonymizedPhone.Failure, PhoneAnonymizer.Failure, PhoneParser.Failure {
        // A PhoneParser.Failure from either parse propagates unwrapped; the salt is the parsed
        // text of input.phoneNumber.
        final io.ipfs.multihash.Multihash hash =
                this.hashPhone(this.parser.parse(phone).parsedPhone,
                        this.parser.parse(input.phoneNumber).parsedPhone.toString());

        // The salt is not kept: the result has an absent salt and the static
        // PhoneInput.defaultSaltType, which AnonymizedPhone rejects unless it is 0 or 1.
        return new AnonymizedPhone(
                io.ipfs.multibase.Multibase.Base.Base58BTC,
                PhoneInput.defaultSaltType,
                Optional.absent(),
                hash
        );
    }

}
