package com.quavidex.common.phone.java;

public class Base64Encoder {
    /**
     * Contains the Base 64 alphabet used for encoding.
     */
    private final static char[] ALPHABET =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

    /**
     * Turns an array of bytes into Base64 format.
     * @param data The bytes you want to transform to Base64.
     * @param pretty Whether to insert CRLF line breaks every 76 characters.
     * @return The Base64 characters.
     */
    public static final char[] encode(byte[] data, boolean pretty)
    {
        // Null and empty input both give an empty array.
        final int    len = ((data != null) ? data.length : 0);

        if (len == 0)
        {
            return new char[0];
        }

        // There are four chars per started 3-byte group; 4 bytes give ((3 / 3) + 1) * 4 = 8.
        int olen = (((len - 1) / 3) + 1) << 2;

        if (pretty)
            olen += (((olen - 1) / 76) << 1);

        char[]    out = new char[olen];
        int    o = 0;
        int    lc = 0;
        int    end = (len / 3) * 3;
        int    bits;
        int    i = 0;
        int    u;
        int    v;
        int    t;

        while (i < end)
        {
            u = data[i++] & 0xFF;
            v = data[i++] & 0xFF;
            t = data[i++] & 0xFF;
            bits = (((u << 16) & 0xFF0000) | ((v << 8) & 0xFF00) | (t & 0xFF));

            out[o++] = ALPHABET[(bits >>> 18) & 0x3F];
            out[o++] = ALPHABET[(bits >>> 12) & 0x3F];
            out[o++] = ALPHABET[(bits >>> 6) & 0x3F];
            out[o++] = ALPHABET[bits & 0x3F];

            // 19 groups of 4 chars make a 76-char line. No break is written when fewer than three
            // slots remain.
            if (pretty && (++lc == 19) && (o < (olen - 2)))
            {
                out[o++] = '\r';
                out[o++] = '\n';
                lc = 0;
            }
        }

        // end now holds the 1 or 2 leftover bytes, which fill the last four slots with '='
        // padding.
        end = len - end;

        if (end > 0)
        {
            // Leftover bytes are packed into 18 bits so that three 6-bit indexes fall out. One
            // byte 0x4D gives "TQ==".
            bits = ((data[i] & 0xFF) << 10) | ((end == 2) ? ((data[len - 1] & 0xFF) << 2) : 0);
            out[olen - 4] = ALPHABET[bits >> 12];
            out[olen - 3] = ALPHABET[(bits >>> 6) & 0x3F];
            out[olen - 2] = (end == 2) ? ALPHABET[bits & 0x3F] : '=';
            out[olen - 1] = '=';
        }

        return out;
    }

    /**
     * Encodes the bytes as a Base64 string.
     *
     * @param data The data to convert
     * @param pretty Switch that determines if we output newlines
     * @return a String
     */
    public static final String encodeToString(byte[] data, boolean pretty) {
        return new String(encode(data, pretty));
    }
}
