/*
 * Decodes images and blurs them for display. blur copies the pixels into an array and runs
 * blurPass twice with the roles swapped. The first pass blurs rows into a scratch array, the
 * second blurs columns back into the first array, and the new bitmap is built from that array.
 */
package com.welrabex.freegame.stream.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

public class BitmapUtils {

    private static final int BLUR_RADIUS = 8;

    /**
     * Null when the stream holds no decodable image.
     */
    public static Bitmap decodeInputStream(InputStream is) {
        return BitmapFactory.decodeStream(is);
    }

    /**
     * Box blur in plain Java (a horizontal then a vertical pass), so it can run on any thread.
     * Returns a new bitmap; the input is unchanged.
     */
    public static Bitmap blur(Context context, Bitmap image) {
        int w = image.getWidth();
        int h = image.getHeight();
        int[] pixels = new int[w * h];
        int[] temp = new int[w * h];
        image.getPixels(pixels, 0, w, 0, 0, w, h);
        blurPass(pixels, temp, w, h, 1, w);
        // In this pass a line is a column: len is the height, the pixels in it lie w apart, and
        // columns start 1 apart.
        blurPass(temp, pixels, h, w, w, 1);
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }

    /**
     * Averages each pixel with up to BLUR_RADIUS neighbours on each side along its line. A line
     * has len pixels step apart; lines start lineStep apart.
     */
    private static void blurPass(int[] src, int[] dst, int len, int lines, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < len; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The window is clipped at the edges, so n is 9 for the first pixel of a line and
                // 17 in the middle.
                for (int k = Math.max(0, i - BLUR_RADIUS); k <= Math.min(len - 1, i + BLUR_RADIUS); k++) {
                    int c = src[base + k * step];
                    // The unsigned shift keeps alpha in 0..255; a signed shift would make opaque
                    // pixels negative.
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    n++;
                }
                dst[base + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }
}
