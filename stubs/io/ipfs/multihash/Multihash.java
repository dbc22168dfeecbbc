// Stand-in for io.ipfs.multihash.Multihash (java-multihash, not served here).
// Only what the app calls: new Multihash(Type, byte[] digest) and toBytes(), which gives the
// multihash bytes: varint of the hash function code, varint of the digest length, the digest.
package io.ipfs.multihash;

import java.io.ByteArrayOutputStream;

public class Multihash {
    public enum Type {
        md5(0xd5, 16),
        sha1(0x11, 20),
        sha2_256(0x12, 32),
        sha2_512(0x13, 64);

        public final int index;
        public final int length;

        Type(int index, int length) {
            this.index = index;
            this.length = length;
        }
    }

    private final Type type;
    private final byte[] hash;

    public Multihash(Type type, byte[] hash) {
        if (type == null || hash == null) throw new IllegalArgumentException("type and hash are required");
        if (hash.length != type.length) {
            throw new IllegalStateException("Incorrect hash length: " + hash.length + " != " + type.length);
        }
        this.type = type;
        this.hash = hash.clone();
    }

    public byte[] toBytes() {
        ByteArrayOutputStream out = new ByteArrayOutputStream(hash.length + 4);
        putVarint(out, type.index);
        putVarint(out, hash.length);
        out.write(hash, 0, hash.length);
        return out.toByteArray();
    }

    /** Unsigned LEB128: 7 bits a byte, low bits first, high bit set on all but the last byte. */
    private static void putVarint(ByteArrayOutputStream out, long value) {
        while ((value & ~0x7fL) != 0) {
            out.write((int) ((value & 0x7f) | 0x80));
            value >>>= 7;
        }
        out.write((int) value);
    }
}
