/*
 * Carries one int position, stored privately and set only through the constructor.
 */
package com.welrabex.freegame.stream.bus.busforplay;

public class PlayActivityEvent {
    private int mPosition;

    public PlayActivityEvent(int position) {
        mPosition= position;
    }
}
