/*
 * Holds one string event name, set once and read through getEvent.
 */
package com.welrabex.freegame.stream.bus;

public class ButtonEvent {
    private String event;

    public ButtonEvent(String event) {
        this.event = event;
    }

    public String getEvent() {
        return event;
    }
}
