/*
 * Pairs a change-all flag with a single position, both visible only within this package.
 */
package com.welrabex.freegame.stream.bus;

public class DataChange {
    boolean mChangeAll = false;
    int mPosition;

    public DataChange(boolean mChangeAll, int mPosition) {
        this.mChangeAll = mChangeAll;
        this.mPosition = mPosition;
    }
}
