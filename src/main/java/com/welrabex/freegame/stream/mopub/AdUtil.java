package com.welrabex.freegame.stream.mopub;

import java.util.Random;

public class AdUtil {
    /**
     * Returns true with a chance of count percent.
     */
    public static boolean getRandomBoolean(int count) {
        Random r = new Random();
        // i runs from 1 to 100, so count 0 never passes and 100 always does.
        int i = r.nextInt(100) + 1;
        return i <= count;
    }
}
