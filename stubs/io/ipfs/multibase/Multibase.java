// Stand-in for io.ipfs.multibase.Multibase (java-multibase, not served here).
// Only what the app calls: Multibase.encode(Base, byte[]) with Base.Base58BTC. The text is the
// multibase prefix character of the base ('z') followed by the Base58 (Bitcoin alphabet) digits.
package io.ipfs.multibase;

public final class Multibase {
    private Multibase() {}

    public enum Base {
        Base58BTC('z');

        public final char prefix;

        Base(char prefix) {
            this.prefix = prefix;
        }
    }

    private static final char[] ALPHABET = "123456789ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnopqrstuvwxyz".toCharArray();

    public static String encode(Base base, byte[] data) {
        if (base != Base.Base58BTC) throw new UnsupportedOperationException("Unsupported base encoding: " + base);
        return base.prefix + encodeBase58(data);
    }

    /** Base58 with the Bitcoin alphabet: each leading zero byte becomes '1', the rest is the number in base 58. */
    static String encodeBase58(byte[] input) {
        int zeros = 0;
        while (zeros < input.length && input[zeros] == 0) zeros++;
        // Base 58 needs at most log(256)/log(58) ~ 1.37 digits per byte.
        char[] digits = new char[input.length * 2 + 1];
        int out = digits.length;
        byte[] num = input.clone();
        int start = zeros;
        while (start < num.length) {
            // Divide the big-endian number num[start..] by 58 in place; the remainder is the next digit.
            int rem = 0;
            for (int i = start; i < num.length; i++) {
                int cur = (rem << 8) | (num[i] & 0xff);
                num[i] = (byte) (cur / 58);
                rem = cur % 58;
            }
            digits[--out] = ALPHABET[rem];
            while (start < num.length && num[start] == 0) start++;
        }
        for (int i = 0; i < zeros; i++) digits[--out] = ALPHABET[0];
        return new String(digits, out, digits.length - out);
    }
}
