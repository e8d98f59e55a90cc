/*
 * Marker event posted once the radio player has prepared and started playing.
 */
package com.welrabex.freegame.stream.radio.radio;

public class MusicStartEvent {
}
