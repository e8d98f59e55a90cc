/*
 * Marker event posted just before the radio service stops itself.
 */
package com.welrabex.freegame.stream.radio.radio;

public class RadioStopEvent {
}
