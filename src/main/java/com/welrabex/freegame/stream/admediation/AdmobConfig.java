/*
 * Ad unit IDs, each picked once by IS_DEBUG from one of two sets of strings.
 */
package com.welrabex.freegame.stream.admediation;

public class AdmobConfig {
    /**
     * Not a compile-time constant, so the final IDs below read it once when the class initializes;
     * changing it at run time afterwards does not switch them.
     */
    public static boolean IS_DEBUG = false;

    public static final String AD_INTERSTITIAL = IS_DEBUG ?
            "ca-app-pub-3940256099942544/1033173712" : "YOUR_INTERSTITIAL_AD_UNIT_ID";
    public static final String AD_NATIVE_SPLASH = IS_DEBUG ?
            "ca-app-pub-3940256099942544/2247696110" : "YOUR_NATIVE_SPLASH_AD_UNIT_ID";

    public static final String AD_NATIVE_RADIO_PLAYING = IS_DEBUG ?
            "ca-app-pub-3940256099942544/2247696110" : "YOUR_NATIVE_RADIO_PLAYING_AD_UNIT_ID";

    public static final String AD_OPEN_AD = IS_DEBUG ?
            "ca-app-pub-3940256099942544/1033173712" : "YOUR_OPEN_AD_UNIT_ID";
}
