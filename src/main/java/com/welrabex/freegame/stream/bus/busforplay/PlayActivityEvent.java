package com.welrabex.freegame.stream.bus.busforplay;

public class PlayActivityEvent {
    private int mSize;

    /**
     * The position argument is stored under the name mSize.
     */
    public PlayActivityEvent(int position) {
        mSize= position;
    }
}
