/*
 * Decodes image streams into bitmaps whose longest side is capped at MAX_SIZE pixels.
 */
package com.welrabex.freegame.stream.player;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

public class BitmapUtil {

    /**
     * Longest side of a notification picture.
     */
    private static final int MAX_SIZE = 512;

    /**
     * Decodes the stream and scales it down, keeping its aspect, so its longest side is at most
     * MAX_SIZE. Null when the stream holds no decodable image.
     */
    public static Bitmap decodeStream(InputStream is) {
        Bitmap bitmap = BitmapFactory.decodeStream(is);
        if (bitmap == null) {
            return null;
        }
        int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longest <= MAX_SIZE) {
            return bitmap;
        }
        // Integer math truncates: 1024x768 gives 512x384, and 1000x333 gives 512x170 (333*512/1000
        // = 170.4). The multiply comes before the divide so the ratio is not lost to truncation.
        return Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * MAX_SIZE / longest,
                bitmap.getHeight() * MAX_SIZE / longest, true);
    }
}
