/*
 * Carries one ad status value, DISPLAY or DISMISS, given at construction.
 */
package com.welrabex.freegame.stream.bus;

public class AdEvent {

    public enum AdStatus {
        DISPLAY,
        DISMISS
    }

    public AdStatus mAdStatus;

    public AdEvent(AdStatus mAdStatus) {
        this.mAdStatus = mAdStatus;
    }
}
