/*
 * Carries an integer type code, set at construction and read through getType.
 */
package com.welrabex.freegame.stream.bus;

public class PlayerSizeEvent {
    int type;

    public int getType() {
        return type;
    }

    public PlayerSizeEvent(int type) {
        this.type = type;
    }
}
