/*
 * Carries one lock flag, fixed at construction and read through isLock.
 */
package com.welrabex.freegame.stream.bus;

public class LockEvent {
    boolean lock;

    public LockEvent(boolean lock) {
        this.lock = lock;
    }

    public boolean isLock() {
        return lock;
    }
}
