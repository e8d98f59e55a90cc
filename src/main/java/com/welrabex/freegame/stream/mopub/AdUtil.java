package com.welrabex.freegame.stream.mopub;

import java.util.Random;

public class AdUtil {
    /**
     * Returns true with a chance of percentage percent.
     */
    public static boolean getRandomBoolean(int percentage) {
        Random random = new Random();
        // roll runs from 1 to 100, so percentage 0 never passes and 100 always does.
        int roll = random.nextInt(100) + 1;
        return roll <= percentage;
    }
}
