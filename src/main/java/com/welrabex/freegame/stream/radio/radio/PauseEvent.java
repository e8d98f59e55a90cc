/*
 * Marker event that makes the radio service pause playback.
 */
package com.welrabex.freegame.stream.radio.radio;

public class PauseEvent {
}
