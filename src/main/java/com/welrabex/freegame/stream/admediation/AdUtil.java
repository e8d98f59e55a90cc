/*
 * Random percentage checks that return true with about the given chance, building a new Random on
 * each call.
 */
package com.welrabex.freegame.stream.admediation;

import java.util.Random;

public class AdUtil {
    // random percentage ==> example: percentage == 70
    public static boolean randomBoolean(int percentage) {
        // nextInt(100) + 1 lies in 1..100, so percentage 70 passes for 70 of the 100 values; 0 or
        // less never passes, 100 or more always does.
        return new Random().nextInt(100) + 1 <= percentage;
    }

    public static boolean getRandomBoolean(int keyPercentage) {
        return (new Random().nextInt(100) + 1) <= keyPercentage;
    }
}
