/*
 * Holds app-wide constant values shared across the code.
 */
package com.welrabex.freegame.stream.util;

public class Constants {

    /**
     * Child folder name for downloads under Movies/ and Music/.
     */
    public static final String APP_NAME = "FreeMusicStream";
}
