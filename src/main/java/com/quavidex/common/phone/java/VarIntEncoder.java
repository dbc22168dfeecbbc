package com.quavidex.common.phone.java;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class VarIntEncoder {

    /**
     * Writes 7 bits per byte, low bits first, with the high bit set on all but the last byte. 300
     * gives 0xAC 0x02, and an int takes at most 5 bytes.
     */
    public static ByteBuffer encodeVarInt(int value) {
        if (value < 0) {
            throw new IllegalArgumentException("The input cannot be a negative integer");
        }

        int cur;
        final ByteBuffer out = ByteBuffer.allocate(5);

        // We want to encode 7 bits at a time from the given integer.
        // The LSBs should be encoded first, followed by the MSBs.
        while (true) {
            // We need to stop looping as soon as we don't have anything more to encode.
            if ((value >>> 7) == 0) {
                cur = value & 0x7F;

                // Stop when we no longer have anything to encode.
                out.put((byte) cur);
                break;
            } else {
                // Take 7 bits from the input.
                cur = value & 0x7F;
                // Shift to the right 7 places in preparation for the next iteration.
                value = (value >>> 7);
                // Keep writing while keeping the MSB high.
                out.put((byte) (0x80 | cur));
            }
        }

        ((Buffer) out).flip();

        // Flipped so that limit equals the written length, which AnonymizedPhone uses to size its
        // buffer.
        return out;
    }
}
