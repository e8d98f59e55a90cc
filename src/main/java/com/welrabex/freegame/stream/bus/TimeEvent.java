/*
 * Carries the current and total times as text and parses each to an int on every get call.
 */
package com.welrabex.freegame.stream.bus;

public class TimeEvent {
    private String current;
    private String total;

    public TimeEvent(String current, String total) {
        this.current = current;
        this.total = total;
    }

    public int getCurrent() {
        try {
            return Integer.parseInt(current);
        } catch (NumberFormatException e) {
            e.printStackTrace();

        }
        // Reached when parsing fails, for example on null or on "1:30", so the getter returns 0
        // after printing the stack trace.
        return 0;
    }

    public int getTotal() {
        try {
            return Integer.parseInt(total);
        } catch (NumberFormatException e) {
            e.printStackTrace();

        }
        return 0;
    }
}
