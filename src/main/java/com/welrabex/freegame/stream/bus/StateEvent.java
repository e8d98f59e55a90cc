/*
 * Holds one state string, set once and read through getState.
 */
package com.welrabex.freegame.stream.bus;

public class StateEvent {
    private String state;

    public StateEvent(String state) {
        this.state = state;
    }

    public String getState() {
        return state;
    }
}
