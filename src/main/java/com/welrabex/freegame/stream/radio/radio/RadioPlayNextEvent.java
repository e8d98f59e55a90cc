/*
 * Carries the step direction: true means next item, false means previous.
 */
package com.welrabex.freegame.stream.radio.radio;

public class RadioPlayNextEvent {

    boolean isNext;

    public RadioPlayNextEvent(boolean isNext) {
        this.isNext = isNext;
    }

    public boolean isNext(){
        return isNext;
    }

}
