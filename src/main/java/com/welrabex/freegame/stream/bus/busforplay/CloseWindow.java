/*
 * Marker object with no fields; its only content is an empty constructor.
 */
package com.welrabex.freegame.stream.bus.busforplay;

public class CloseWindow {
    public CloseWindow(){

    }
}
