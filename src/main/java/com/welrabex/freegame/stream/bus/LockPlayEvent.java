/*
 * Carries the isLockPlaying flag; the constructor argument always replaces the field's default of
 * true.
 */
package com.welrabex.freegame.stream.bus;

public class LockPlayEvent {
    private boolean isLockPlaying = true;

    public LockPlayEvent(boolean isLockPlaying) {
        this.isLockPlaying = isLockPlaying;
    }

    public boolean isLockPlaying() {
        return isLockPlaying;
    }
}
