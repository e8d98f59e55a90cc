/*
 * Marker event that makes the radio service start or resume playback.
 */
package com.welrabex.freegame.stream.radio.radio;

public class PlayingEvent {
}
