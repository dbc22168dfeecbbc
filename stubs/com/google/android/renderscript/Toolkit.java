// Stand-in for com.google.android.renderscript.Toolkit (the RenderScript Intrinsics Replacement
// Toolkit, not served here). Only Toolkit.blur(Bitmap, radius): a box blur of the given radius,
// one horizontal and one vertical pass over every channel (alpha too), into a new ARGB_8888 Bitmap.
package com.google.android.renderscript;

import android.graphics.Bitmap;

public final class Toolkit {
    private Toolkit() {}

    public static Bitmap blur(Bitmap in, int radius) {
        if (radius < 1 || radius > 25) throw new IllegalArgumentException("The radius should be between 1 and 25. " + radius + " provided.");
        int w = in.getWidth();
        int h = in.getHeight();
        int[] px = new int[w * h];
        in.getPixels(px, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        boxPass(px, tmp, w, h, 1, w, radius);  // rows
        boxPass(tmp, px, h, w, w, 1, radius);  // columns
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(px, 0, w, 0, 0, w, h);
        return out;
    }

    /**
     * Averages each pixel with its neighbours up to radius away along one direction (edges clamped).
     * There are lines lines of len pixels; step moves along a line, lineStep to the next line.
     */
    private static void boxPass(int[] src, int[] dst, int len, int lines, int step, int lineStep, int r) {
        int window = 2 * r + 1;
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            long a = 0, red = 0, g = 0, b = 0;
            for (int k = -r; k <= r; k++) {
                int c = src[base + clamp(k, len) * step];
                a += c >>> 24; red += (c >> 16) & 0xff; g += (c >> 8) & 0xff; b += c & 0xff;
            }
            for (int i = 0; i < len; i++) {
                dst[base + i * step] = (int) ((a / window) << 24 | (red / window) << 16 | (g / window) << 8 | (b / window));
                int out = src[base + clamp(i - r, len) * step];
                int in = src[base + clamp(i + r + 1, len) * step];
                a += (in >>> 24) - (out >>> 24);
                red += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
                g += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
                b += (in & 0xff) - (out & 0xff);
            }
        }
    }

    private static int clamp(int i, int len) {
        return i < 0 ? 0 : (i >= len ? len - 1 : i);
    }
}
