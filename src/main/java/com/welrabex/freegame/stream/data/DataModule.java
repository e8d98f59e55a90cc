/*
 * Keeps one TopCountry in a static field; getTopCountry returns null until setTopCountry stores a
 * value.
 */
package com.welrabex.freegame.stream.data;

import com.welrabex.freegame.stream.module.TopCountry;

public class DataModule {

    private static TopCountry sTopCountry;

    public static TopCountry getTopCountry() {
        return sTopCountry;
    }

    public static void setTopCountry(TopCountry topCountry) {
        sTopCountry = topCountry;
    }
}
