/*
 * Holds LK, a mutable static key that KeyUtil returns whenever it is longer than one character.
 */
package com.welrabex.freegame.stream.net;

public class NetConfig {

    public static String LK = "";
}
