package com.quavidex.common.phone.java;

import com.google.common.base.Optional;

import java.io.Serializable;
import java.nio.ByteBuffer;

public final class AnonymizedPhone implements Serializable {

    // The Base-N encoding to use for the encoding.
    public final io.ipfs.multibase.Multibase.Base encoding;

    // Type of salt used for hashing the phone number.
    public final Integer saltType;

    // The salt used to hash the phone number.
    public final Optional<byte[]> salt;

    // The hash that was computed from the phone number
    // and the salt.
    public final io.ipfs.multihash.Multihash hash;

    public AnonymizedPhone(io.ipfs.multibase.Multibase.Base encoding,
                    Integer saltType,
                    Optional<byte[]> salt,
                    io.ipfs.multihash.Multihash hash)
            throws Failure {

        this.encoding = encoding;
        this.saltType = saltType;
        this.hash = hash;
        this.salt = salt;

        // Only salt types 0 and 1 are accepted. A null saltType throws NullPointerException on
        // unboxing here, before this check can reject it.
        if (saltType != 0 && saltType != 1) {
            throw new Failure("Unsupported salt type found");
        }
    }

    /**
     * @return base-n encoded string representation for the phone.
     */
    @Override
    public String toString() {
        final byte[] hashBytes = this.hash.toBytes();
        final ByteBuffer saltTypeBuf = VarIntEncoder.encodeVarInt(this.saltType);

        // With salt type 0, only the salt type and the hash are encoded.
        if (this.saltType == 0) {
            // The layout is the varint salt type, then the salt when the type is not 0, then the
            // hash. For type 0, an n-byte hash gives n + 1 bytes, since 0 encodes as one varint
            // byte.
            final ByteBuffer out = ByteBuffer.allocate(hashBytes.length + saltTypeBuf.limit());
            out.put(saltTypeBuf);
            out.put(hashBytes);
            return io.ipfs.multibase.Multibase.encode(this.encoding, out.array());
        } else {
            // Otherwise, the salt should be included.
            final ByteBuffer out = ByteBuffer.allocate(hashBytes.length + this.salt.get().length + saltTypeBuf.limit());
            // The salt bytes sit between the salt-type prefix and the hash.
            out.put(saltTypeBuf);
            out.put(this.salt.get());
            out.put(hashBytes);

            return io.ipfs.multibase.Multibase.encode(this.encoding, out.array());
        }
    }

    /**
     * Thrown by {@link AnonymizedPhone} if an
     * error occurs while processing the phone.
     */
    public final class Failure extends Exception {
        public Failure(String message) {
            super(message);
        }
    }
}
